package com.mopub.mraid;

import android.view.MotionEvent;
import android.view.View;

import com.mopub.mobileads.ViewGestureDetector;

class c implements View.OnTouchListener {
    final MraidBridge b;
    final ViewGestureDetector a;

    c(MraidBridge bridge, ViewGestureDetector detector) {
        this.b = bridge;
        this.a = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.a.sendTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            case 0:
            case 1:
                if (!view.hasFocus()) {
                    view.requestFocus();
                    break;
                }
                break;
        }
        return false;
    }
}
