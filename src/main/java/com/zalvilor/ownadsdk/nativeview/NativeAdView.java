/*
 * Binds a loaded native ad's title, description, call-to-action text and images into an inflated
 * or supplied layout, and turns that layout's taps and impressions into reports. Callers construct
 * it, then chain the set...ID methods to locate child views by resource id and fill them. The
 * constructor wires an ImpressionChecker and makes the root view its own click listener. The
 * checker calls onImpression once the root and its required children are large and visible enough.
 * onClick reports and opens the target URL only after the checker has marked the view impressed.
 * In both cases the host's NativeAdViewListenter is told afterwards.
 */
package com.zalvilor.ownadsdk.nativeview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.devices.AdBaseData;
import com.zalvilor.ownadsdk.event.AdClickEvent;
import com.zalvilor.ownadsdk.event.AdShowEvent;
import com.zalvilor.ownadsdk.event.EventDispatcher;

public final class NativeAdView implements View.OnClickListener, ImpressionListener {
    private HkOwnNativeAd nativeAd;
    private View adView;
    /**
     * Display type taken from the ad data; isFillAdView uses it to choose which children must be
     * shown, and it stays 0 when no data is given.
     */
    private int viewType;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private ImageView imageView;
    private Button actionButton;
    private Context context;
    private NativeAdViewListenter viewListenter;

    private ImpressionChecker adImpressionChecker;

    /**
     * Inflation failures are swallowed, so a bad layout id leaves adView null; no checker or click
     * listener is then set, and every setter becomes a no-op.
     */
    public NativeAdView(HkOwnNativeAd nativeAd2, Context context2, int nativeLayoutId, AdBaseData adBaseData) {
        this.nativeAd = nativeAd2;
        this.context = context2;
        if (adBaseData != null) {
            this.viewType = adBaseData.getAppshowtype();
        }
        try {
            this.adView = View.inflate(context2, nativeLayoutId, null);
        } catch (Exception e) {
        }
        if (this.adView != null) {

            // The checker starts before any child ids are bound; isFillAdView simply fails on each
            // pre-draw until the setters have found the required children.
            this.adImpressionChecker = new ImpressionChecker(this);
            this.adImpressionChecker.adData = adBaseData;
            this.adImpressionChecker.startListening(this);

            this.adView.setOnClickListener(this);
        }
    }

    /**
     * Same wiring as the inflating constructor, but with a view the caller already built; a null
     * view leaves the object inert.
     */
    public NativeAdView(HkOwnNativeAd nativeAd2, Context context2, View adView, AdBaseData adBaseData) {
        this.nativeAd = nativeAd2;
        this.context = context2;
        if (adBaseData != null) {
            this.viewType = adBaseData.getAppshowtype();
        }
        this.adView = adView;
        if (this.adView != null) {

            this.adImpressionChecker = new ImpressionChecker(this);
            this.adImpressionChecker.adData = adBaseData;
            this.adImpressionChecker.startListening(this);

            this.adView.setOnClickListener(this);
        }
    }

    /**
     * Type 10002 needs the title at least 10x10 and the icon at least 5x5; any other type needs
     * the title and the large image instead. For example, a type-10002 ad whose icon is 4 pixels
     * wide never counts as filled, so no impression fires.
     */
    protected final boolean isFillAdView() {
        boolean result = true;
        if (this.viewType == 10002) {
            if (!isAdElementShowValid(this.titleView, 10, 10) || !isAdElementShowValid(this.iconView, 5, 5)) {
                result = false;
            }
            return result;
        } else if (!isAdElementShowValid(this.titleView, 10, 10) || !isAdElementShowValid(this.imageView, 5, 5)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A child passes only when it exists, is VISIBLE (0), and meets both minimum sizes; its size
     * is 0 until it has been laid out.
     */
    private boolean isAdElementShowValid(View view, int minValidWidth, int minValidHeigth) {
        if (view == null || view.getVisibility() != 0 || view.getWidth() < minValidWidth || view.getHeight() < minValidHeigth) {
            return false;
        }
        return true;
    }

    public final void setViewListenter(NativeAdViewListenter viewListenter2) {
        this.viewListenter = viewListenter2;
    }

    /**
     * Each setter returns this for chaining. If the lookup or cast throws, the field keeps its
     * previous value. A missing or empty title is written as an empty string, so stale text never
     * remains.
     */
    public final NativeAdView setTitleID(int titleId) {
        if (this.adView != null) {
            try {
                this.titleView = (TextView) this.adView.findViewById(titleId);
            } catch (Exception e) {
            }
            if (this.titleView != null) {
                if (this.nativeAd == null || TextUtils.isEmpty(this.nativeAd.getAdTitle())) {
                    this.titleView.setText("");
                } else {
                    this.titleView.setText(this.nativeAd.getAdTitle());
                }
            }
        }
        return this;
    }

    /**
     * The image is loaded only when the ad has a non-empty icon URL; otherwise the ImageView keeps
     * whatever it showed before.
     */
    public final NativeAdView setIconViewID(int iconId) {
        if (this.adView != null) {
            try {
                this.iconView = (ImageView) this.adView.findViewById(iconId);
            } catch (Exception e) {
            }
            if (this.iconView != null && this.nativeAd != null && !TextUtils.isEmpty(this.nativeAd.getAdIcons())) {
                this.nativeAd.downLoadImage(this.iconView, this.nativeAd.getAdIcons());
            }
        }
        return this;
    }

    public final NativeAdView setImageViewID(int imageId) {
        if (this.adView != null) {
            try {
                this.imageView = (ImageView) this.adView.findViewById(imageId);
            } catch (Exception e) {
            }
            if (this.imageView != null && this.nativeAd != null && !TextUtils.isEmpty(this.nativeAd.getAdImages())) {
                this.nativeAd.downLoadImage(this.imageView, this.nativeAd.getAdImages());
            }
        }
        return this;
    }

    /**
     * With no call-to-action text, the button is hidden but keeps its layout space (INVISIBLE, not
     * GONE).
     */
    public final NativeAdView setActionID(int actionId) {
        if (this.adView != null) {
            try {
                this.actionButton = (Button) this.adView.findViewById(actionId);
            } catch (Exception e) {
            }
            if (this.actionButton != null) {
                if (this.nativeAd == null || this.nativeAd.getAdCallToAction() == null || TextUtils.isEmpty(this.nativeAd.getAdCallToAction())) {
                    this.actionButton.setVisibility(View.INVISIBLE);
                } else {
                    this.actionButton.setText(this.nativeAd.getAdCallToAction());
                    this.actionButton.setVisibility(View.VISIBLE);
                    // A non-clickable button does not consume the tap, so it reaches the root
                    // view's click listener and is reported through onClick.
                    this.actionButton.setClickable(false);
                }
            }
        }
        return this;
    }

    /**
     * Swaps in a different ad for the already bound children. initAdView clears text first,
     * because each field below is written only when the new ad has a value for it.
     */
    public final void setNativeAd(HkOwnNativeAd nativeAd2) {
        this.nativeAd = nativeAd2;
        initAdView();
        if (this.nativeAd != null) {
            if (!(this.titleView == null || TextUtils.isEmpty(this.nativeAd.getAdTitle()))) {
                this.titleView.setText(this.nativeAd.getAdTitle());
            }
            if (!(this.descriptionView == null || TextUtils.isEmpty(this.nativeAd.getAdDescription()))) {
                this.descriptionView.setText(this.nativeAd.getAdDescription());
            }
            if (!(this.actionButton == null || TextUtils.isEmpty(this.nativeAd.getAdCallToAction()))) {
                this.actionButton.setText(this.nativeAd.getAdCallToAction());
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setClickable(false);
            }
            if (this.iconView != null && this.nativeAd != null && !TextUtils.isEmpty(this.nativeAd.getAdIcons())) {
                this.nativeAd.downLoadImage(this.iconView, this.nativeAd.getAdIcons());
            }
            if (this.imageView != null && this.nativeAd != null && !TextUtils.isEmpty(this.nativeAd.getAdImages())) {
                this.nativeAd.downLoadImage(this.imageView, this.nativeAd.getAdImages());
            }
        }
    }

    /**
     * Resets only text and button visibility; images are left as they were until a new download
     * replaces them.
     */
    private void initAdView() {
        if (this.titleView != null) {
            this.titleView.setText("");
        }
        if (this.descriptionView != null) {
            this.descriptionView.setText("");
        }
        if (this.actionButton != null) {
            this.actionButton.setVisibility(View.INVISIBLE);
        }
    }

    public final NativeAdView setDescriptionViewID(int descId) {
        if (this.adView != null) {
            try {
                this.descriptionView = (TextView) this.adView.findViewById(descId);
            } catch (Exception e) {
            }
            if (this.descriptionView != null) {
                if (this.nativeAd == null || TextUtils.isEmpty(this.nativeAd.getAdDescription())) {
                    this.descriptionView.setText("");
                } else {
                    this.descriptionView.setText(this.nativeAd.getAdDescription());
                }
            }
        }
        return this;
    }

    public final View getView() {
        return this.adView;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * The click report and the URL launch both require a non-null ad, context and ad data, plus an
     * earlier impression.
     */
    @Override
    public final void onClick(View view) {
        ImpressionChecker impressionChange = this.adImpressionChecker;
        Context context = this.context;
        if (this.nativeAd != null && context != null && impressionChange != null && impressionChange.impressed) {
            AdBaseData adBaseData = impressionChange.adData;
            if (adBaseData != null) {
                int spaceKey = 0;
                try {
                    // A space key that is empty or not a number, such as "abc", falls back to 0
                    // rather than aborting the report.
                    spaceKey = !TextUtils.isEmpty(adBaseData.getSpacekey()) ? Integer.parseInt(adBaseData.getSpacekey()) : 0;
                } catch (Exception e) {
                }
                EventDispatcher.report(context,
                        new AdClickEvent(spaceKey, adBaseData.getAdgroupid(), adBaseData.getAdid(), adBaseData.getUid(),
                                adBaseData.getAdsetid(), adBaseData.getAppshowtype(), adBaseData.getTk(), adBaseData.getBid(),
                                adBaseData.getBidtype(), adBaseData.getPkgname(), "" + adBaseData.getLandingPage()));
                // open the ad's target URL in an external viewer
                try {
                    String url = adBaseData.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        String fullUrl = !url.startsWith("http") ? "http://" + url : url;
                        Intent intent = new Intent();
                        // NEW_TASK is required because the stored context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(fullUrl));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }
        // The host listener is notified on every click, whether or not a report was sent.
        if (this.viewListenter != null) {
            this.viewListenter.onClick();
        }
    }

    /**
     * Called by ImpressionChecker. It reports a show event under the same conditions as onClick,
     * then notifies the host listener.
     */
    @Override
    public final void onImpression() {
        ImpressionChecker impressionChange = this.adImpressionChecker;
        Context context = this.context;
        if (this.nativeAd != null && context != null && impressionChange != null && impressionChange.impressed) {
            AdBaseData adBaseData = impressionChange.adData;
            if (adBaseData != null) {
                int spaceKey = 0;
                try {
                    // Same fallback as in onClick: an unparsable space key becomes 0.
                    spaceKey = !TextUtils.isEmpty(adBaseData.getSpacekey()) ? Integer.parseInt(adBaseData.getSpacekey()) : 0;
                } catch (Exception e) {
                }
                EventDispatcher.report(context,
                        new AdShowEvent(spaceKey, adBaseData.getAdgroupid(), adBaseData.getAdid(), adBaseData.getUid(),
                                adBaseData.getAdsetid(), adBaseData.getAppshowtype(), adBaseData.getTk(), adBaseData.getBid(),
                                adBaseData.getBidtype(), adBaseData.getPkgname(), "" + adBaseData.getLandingPage()));
            }
        }
        if (this.viewListenter != null) {
            this.viewListenter.onImpression();
        }
    }
}
