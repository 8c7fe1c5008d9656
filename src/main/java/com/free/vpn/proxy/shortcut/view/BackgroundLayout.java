/*
 * Relative layout whose background gradient a ColorAnimator drives through numbered states: 1
 * after hideBackground, 2 from setConnecting, and 3 from showBackground or setConnected. Show and
 * hide take effect 300 ms after the call, while setConnecting and setConnected apply at once.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 背景
 */
public class BackgroundLayout extends RelativeLayout{
    /**
     * Created in onFinishInflate, so it exists only after the layout is inflated from XML; all
     * four state methods depend on it.
     */
    ColorAnimator animator;

    public BackgroundLayout(Context context) {
        super(context);
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animator = new ColorAnimator(getContext());
        animator.setListener(new BackgroundColorListener(this));
    }

    public void showBackground() {
        postDelayed(new BackgroundShowTask(this), 300);
    }

    public void hideBackground() {
        postDelayed(new BackgroundHideTask(this), 300);
    }

    /**
     * Connecting blends to the risk palette (state 2), connected to the one showBackground asks
     * for (state 3).
     */
    public void setConnecting() {
        animator.setState(2);
    }

    public void setConnected() {
        animator.setState(3);
    }
}
