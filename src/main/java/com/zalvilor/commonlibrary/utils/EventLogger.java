package com.zalvilor.commonlibrary.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide in-memory store of values by key, used to hand times, counters, results and ads
 * from one screen or task to another. Several names write, read and remove the same entries.
 */
public final class EventLogger {

    /**
     * Entries live until removed or until the process ends; nothing is written to disk.
     */
    private static final Map<String, Object> values = new HashMap<>();

    private EventLogger() {
    }

    /**
     * A null value is stored, but it reads back as defValue, just like an absent key.
     */
    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * putValue, record and log all write the same map as put.
     */
    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void record(String key, Object value) {
        put(key, value);
    }

    public static void log(String key, Bundle bundle) {
        put(key, bundle);
    }

    /** The stored value, or defValue when there is none. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defValue) {
        Object value = values.get(key);
        return value == null ? defValue : (T) value;
    }

    public static <T> T getValue(String key, T defValue) {
        return get(key, defValue);
    }

    public static synchronized void remove(String key) {
        values.remove(key);
    }

    public static void removeValue(String key) {
        remove(key);
    }
}
