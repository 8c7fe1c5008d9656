package com.mopub.mraid;

class d implements MraidBridge.MraidWebView.OnVisibilityChangedListener {
    final MraidBridge a;

    d(MraidBridge bridge) {
        this.a = bridge;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (this.a.e != null) {
            this.a.e.onVisibilityChanged(isVisible);
        }
    }
}
