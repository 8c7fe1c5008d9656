package com.zalvilor.commonlibrary.utils;

/**
 * The code hides some of its strings behind this call. No decoder is written here: the value is
 * handed back as given. A job that needs a hidden address reads it through {@link ServerSettings}.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns its argument unchanged, so a null in gives null out.
     */
    public static String decode(String value) {
        return value;
    }
}
