package com.valdetor.lib.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Region (country) names, in the language of the device, by two-letter region code.
 */
public class VpnUtils {

    private static final Map<String, String> regionNames = new HashMap<>();

    public static synchronized void init() {
        regionNames.clear();
        // Names use the default locale at the time init runs; after a locale change they stay as
        // they were until init is called again.
        for (String code : Locale.getISOCountries()) {
            regionNames.put(code, new Locale("", code).getDisplayCountry());
        }
    }

    /**
     * @return the region's name, or null when the code names no region.
     */
    public static synchronized String getRegionName(String code) {
        // The first lookup fills the map.
        if (regionNames.isEmpty()) {
            init();
        }
        // The code is not case-sensitive: "us" and "US" find the same name.
        return code == null ? null : regionNames.get(code.toUpperCase(Locale.US));
    }
}
