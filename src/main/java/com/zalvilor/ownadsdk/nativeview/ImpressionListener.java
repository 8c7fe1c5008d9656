/*
 * Callback fired when ImpressionChecker judges its view sufficiently shown.
 */
package com.zalvilor.ownadsdk.nativeview;

public interface ImpressionListener {
    void onImpression();
}
