/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.nativeads;

/** Which views of the app's layout show the ad's assets. */
public class ViewBinder {
}
