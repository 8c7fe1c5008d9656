package com.mopub.mraid2;

public class NativeUtils {
    static {
        System.loadLibrary("");
    }

    public static native void jniclose(int fdint);
}
