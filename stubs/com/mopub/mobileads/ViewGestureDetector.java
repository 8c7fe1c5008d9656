/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.mobileads;

import android.view.MotionEvent;

/** Tells a tap (down then up) on the ad's view to its click listener. */
public class ViewGestureDetector {
    private UserClickListener listener;

    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    public void sendTouchEvent(MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.onUserClick();
        }
    }

    public interface UserClickListener {
        void onUserClick();

        void onResetUserClick();

        boolean wasClicked();
    }
}
