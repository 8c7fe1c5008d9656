/*
 * Takes one platform attempt's load, failure and click results for an AdExtrasKeys, writes them
 * into the owner's package-private state, reports events tagged with that platform and session id,
 * and forwards them to the app's listener. loadPlatform or loadServer creates one instance per
 * attempt. Every callback catches all exceptions and only logs them.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import com.zalvilor.android.adsdk.ads.core.ErrorCodeUtils;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class MediatorAdListener implements HkNativeAdListener {

    final AdExtrasKeys owner;
    private PlatformEntity platform;
    private String sessionId;

    public MediatorAdListener(AdExtrasKeys owner, PlatformEntity platform, String sessionId) {
        this.owner = owner;
        this.platform = platform;
        this.sessionId = sessionId;
    }

    @Override
    public void onNativeAdLoaded(Object ad) {
        try {
            owner.loading = false;
            owner.loadedTime = System.currentTimeMillis();
            if (platform != null) {
                AdLogger.forceInfo("1/原生广告获取成功,平台:%1$2s", platform.getName());
                if (platform.getPortType() == 2 && owner.serverLoader != null) {
                    owner.nativeAd = owner.serverLoader.currentAd();
                } else {
                    owner.nativeAd = owner.mediatorAd.getAd();
                }
                RepoManager.getInstance(owner.context, false).submit(new LoadSuccessEvent(platform.getPlatformId(), owner.adId, platform.getUnitId(), sessionId, owner.loadedTime - owner.requestTime, 4));
                AdExtrasKeys.sLastPlatforms.put(owner.adId, platform.getPlatformId());
            }

            owner.loaded = true;
            if (owner.tactics != null) {
                owner.tactics.onAdLoaded();
            }
            if (owner.listener != null) {
                owner.listener.onNativeAdLoaded(ad);
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    @Override
    public void onNativeAdFailed(int errorCode) {
        try {
            owner.loading = false;
            // platform may be null here, so its name is read only when it is set.
            AdLogger.forceInfo("原生广告获取失败，平台：%1$2s  失败码：%2$2d", platform == null ? null : platform.getName(), errorCode);
            if (platform != null) {
                RepoManager.getInstance(owner.context, false).submit(new LoadFailEvent(platform.getPlatformId(), errorCode, owner.adId, platform.getUnitId(), sessionId, 4));
            }
            // The tactics decide from this platform whether the list is done. The app hears only
            // once, through ErrorCodeUtils with the platform id (0 when platform is null), and
            // loaded is set only if a listener exists.
            if (owner.tactics.onLoadFail(platform) && !owner.loaded) {
                if (owner.listener != null) {
                    owner.loaded = true;
                    owner.listener.onNativeAdFailed(ErrorCodeUtils.convertErrorCode(errorCode, platform == null ? 0 : platform.getPlatformId()));
                }
                AdLogger.forceInfo("所有平台都已失败，已通知应用方");
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    @Override
    public void onAdClick() {
        try {
            AdLogger.info("原生广告被点击,  平台：", platform == null ? null : platform.getName());
            if (platform != null) {
                // A click event is reported only when the platform is known, but the app listener
                // is called either way.
                RepoManager.getInstance(owner.context, false).submit(new ClickEvent(platform.getPlatformId(), owner.adId, platform.getUnitId(), sessionId, 4));
            }
            if (owner.listener != null) {
                owner.listener.onAdClick();
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }
}
