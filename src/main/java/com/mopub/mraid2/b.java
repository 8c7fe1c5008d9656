package com.mopub.mraid2;

class b {

    b() {
    }

}
