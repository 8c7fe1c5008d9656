/*
 * Holds one int fixed at construction, plus a public index that starts at zero.
 */
package com.zalvilor.shadowsockslib.config;

public class ConfigHolder {
    private int value = 0;
    public int index = 0;

    public ConfigHolder(int defaultValue) {
        value = defaultValue;
    }

    public int getValue() {
        return value;
    }
}
