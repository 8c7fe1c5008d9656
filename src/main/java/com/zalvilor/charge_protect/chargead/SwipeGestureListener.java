/*
 * Detects a fast upward fling and starts the dismiss at once. Returning true tells the controller
 * that the event was handled, so its own drag logic skips it.
 */
package com.zalvilor.charge_protect.chargead;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{
    final SwipeDismissController owner;

    SwipeGestureListener(SwipeDismissController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(e1 != null && e2 != null){
            float dY = e2.getY() - e1.getY();
            // Both limits must hold: a velocity below -5000 px/s, meaning upward, and more than
            // 300 px of upward travel. A quick 200 px flick fails.
            if(velocityY < -5000 && dY < -300){
                owner.dismiss(dY);
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
