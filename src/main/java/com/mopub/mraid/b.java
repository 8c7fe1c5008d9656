package com.mopub.mraid;

import com.mopub.mobileads.ViewGestureDetector.UserClickListener;

class b implements UserClickListener {
    final MraidBridge a;

    b(MraidBridge bridge) {
        this.a = bridge;
    }

    @Override
    public void onUserClick() {
        this.a.g_3 = true;
    }

    @Override
    public void onResetUserClick() {
        this.a.g_3 = false;
    }

    @Override
    public boolean wasClicked() {
        return this.a.g_3;
    }
}
