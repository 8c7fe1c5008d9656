/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

public interface Ad {
}
