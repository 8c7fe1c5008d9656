package com.zalvilor.commonlibrary.utils;

/**
 * Where the app's servers are. The addresses in the code are hidden; a setting, the system
 * property {@code server.<name>}, points one at another host (a test or a run points it at the
 * local stand-in). Without the setting the given address stays.
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    /**
     * Reads the property server.<name>, e.g. url("api", given) reads server.api. An empty value
     * counts as unset and keeps given.
     */
    public static String url(String name, String given) {
        String value = System.getProperty("server." + name);
        return value == null || value.isEmpty() ? given : value;
    }
}
