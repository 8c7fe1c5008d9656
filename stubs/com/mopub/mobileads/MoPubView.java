/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import local.StubAds;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * No network request is made: StubAds picks success or failure, and success only shows the
     * unit id as a title. MoPub fetches a real banner instead.
     */
    public void loadAd() {
        StubAds.answer("mopub", new Runnable() {
            @Override
            public void run() {
                StubAds.showTitle(MoPubView.this, adUnitId);
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.values()[code % MoPubErrorCode.values().length]);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }
}
