/*
 * Gives the native adapter listener contract a name in the mediator package.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

public interface HkNativeAdListener extends HawkNativeAdapter.NativeAdapterListener {
}
