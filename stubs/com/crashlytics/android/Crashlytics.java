package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (an outside crash-report service, started through Fabric): an empty kit.
 */
public class Crashlytics {
}
