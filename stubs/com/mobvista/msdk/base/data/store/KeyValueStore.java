/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the SDK's key-value store, kept
 * in memory.
 */
package com.mobvista.msdk.base.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
