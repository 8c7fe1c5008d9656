package com.zalvilor.commonlibrary.utils;

/**
 * The library's shared configuration, loaded once at the app's start by {@link CommonConfigLoader}.
 * No caller reads a value from it yet.
 */
public class CommonConfig {

    public static CommonConfig config;
}
