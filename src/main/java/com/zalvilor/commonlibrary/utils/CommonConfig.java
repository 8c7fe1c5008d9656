package com.zalvilor.commonlibrary.utils;

/**
 * The library's shared configuration, loaded once at the app's start by {@link CommonConfigLoader}:
 * an object that holds no values.
 */
public class CommonConfig {

    /**
     * Null until something assigns it; CommonConfigLoader.load returns a config but does not set
     * this field.
     */
    public static CommonConfig config;
}
