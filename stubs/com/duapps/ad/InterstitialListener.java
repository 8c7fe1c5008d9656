/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad;

public interface InterstitialListener {
    void onAdReceive();

    void onAdFail(int errorCode);

    void onAdPresent();

    void onAdDismissed();

    void onAdClicked();
}
