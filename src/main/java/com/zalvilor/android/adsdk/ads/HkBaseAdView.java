/*
 * ViewGroup that hosts a banner ad and forwards its configuration and lifecycle calls to a
 * BannerAdController created in the constructor. The controller is built with this view and the
 * XML attributes, which are null for views created in code. When the controller is missing,
 * because the context was null, each method does nothing, and the getters return null. Layout
 * handles only the first child and centres it. Measuring uses that child's size, or the configured
 * ad size in pixels when there is no visible child, and the result is then resolved against the
 * parent's measure specs.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilor.android.adsdk.ads.core.BannerAdController;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class HkBaseAdView extends ViewGroup {

    /**
     * This stays null only when the constructor got a null context.
     */
    private BannerAdController adViewDelegate;

    public HkBaseAdView(Context context) {
        super(context);
        if (context == null) {
            AdLogger.error("param error : %s", "context can not be null");
            return;
        }
        adViewDelegate = new BannerAdController(this, null);
    }

    public HkBaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            AdLogger.error("param error : %s", "context can not be null");
            return;
        }
        adViewDelegate = new BannerAdController(this, attrs);
    }

    /**
     * 设置监听
     *
     * @param adListener 监听
     */
    public void setAdListner(HkAdListener adListener) {

        try {
            if (adViewDelegate != null) {
                adViewDelegate.setAdListener(adListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置id
     */
    public void setAdUnitId(String unitId) {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.setAdUnitId(unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取id
     */
    public String getAdUnitId() {
        try {
            if (adViewDelegate != null) {
                return adViewDelegate.getAdUnitId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 设置广告尺标
     * @param size {@link HkAdSize} 尺寸
     */
    public void setAdSize(HkAdSize size) {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.setAdSize(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取HkAdSize
     */
    public HkAdSize getAdSize() {
        try {

            if (adViewDelegate != null) {
                return adViewDelegate.getAdSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载广告
     */
    public void loadAd(HkAdRequest hkAdRequest) {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.loadAd(hkAdRequest);
            }
        } catch (Exception e) {
            // This catch is reached only after the null check passed, so the controller is
            // non-null here; failure code 5 matches the native ad path.
            if (adViewDelegate.getAdListener() == null) {
                e.printStackTrace();
            } else {
                adViewDelegate.getAdListener()
                        .onAdFailedLoad(5);
            }
        }
    }

    /**
     * Notifies BannerAdController that the ad has been paused.
     */
    public void pause() {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Notifies BannerAdController that the ad has been resumed.
     */
    public void resume() {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies BannerAdController that the ad has been destroyed.
     */
    public void destory() {
        // Unlike the other forwarding methods, exceptions here are not caught.
        if (adViewDelegate != null) {
            adViewDelegate.destroy();
        }
    }

    /**
     * Notifies BannerAdController that the ad has been shown.
     */
    public void show() {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies BannerAdController that the ad has been closed.
     */
    public void close() {
        try {
            if (adViewDelegate != null) {
                adViewDelegate.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is measured and laid out; any other children are ignored.
        View child = getChildAt(0);
        if (child != null && child.getVisibility() != GONE) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Centres the child; for example, a parent 1080 wide with a child 960 wide gives a
            // left offset of (1080 - 960) / 2 = 60.
            int childLeft = (r - l - childWidth) / 2;
            int childTop = (b - t - childHeight) / 2;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        int width = 0;
        int height = 0;
        if (child != null && child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            // With no visible child, the size comes from the ad size: BANNER gives dpToPx(320) by
            // dpToPx(50), SMART_BANNER gives the screen width by the adaptive height, and an unset
            // size gives 0 by 0.
            HkAdSize adSize = getAdSize();
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);

            }
        }

        // Raises the size to the minimum taken from minWidth, minHeight or the background.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize uses the spec size for EXACTLY, caps at it for AT_MOST and keeps the desired
        // size for UNSPECIFIED; for example, a desired 960 under AT_MOST 720 measures as 720.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec));
    }

}
