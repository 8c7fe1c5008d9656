package com.mopub.mraid;

class f implements af {
    final MraidBridge b;
    final MraidJavascriptCommand a;

    f(MraidBridge bridge, MraidJavascriptCommand command) {
        this.b = bridge;
        this.a = command;
    }

    @Override
    public void onFailure(h mraidError) {
        MraidBridge.access$1000(this.b, this.a, mraidError.getMessage());
    }
}
