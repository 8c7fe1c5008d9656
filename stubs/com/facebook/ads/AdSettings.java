/* Stand-in for Facebook Audience Network 4.x (its obfuscated build, as the app names it): plain members that the app calls. */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
