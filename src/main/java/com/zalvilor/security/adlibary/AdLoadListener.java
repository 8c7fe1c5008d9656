/*
 * Callbacks for a caller waiting on a placement's ad, plus a timeout check.
 */
package com.zalvilor.security.adlibary;

public interface AdLoadListener {
    public void onLoaded(String placementId);
    public void onLoadFailed(String placementId, int adlibraryEC);

    public boolean isTimedOut(String placementId);
}
