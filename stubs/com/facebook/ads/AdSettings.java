/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    /**
     * The ids are ignored here; the SDK registers them as test devices.
     */
    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
