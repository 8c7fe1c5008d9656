/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }
}
