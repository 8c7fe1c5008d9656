package com.zalvilor.ownadsdk.utils;

/**
 * Process names as parts of file names.
 */
public class ProcessUtils
{
    /**
     * Keeps letters, digits, '.' and '_'; every other character (such as the ':' of a
     * sub-process) becomes '_'.
     */
    public static String encodeName(String processName)
    {
        // Example: "com.app:remote" becomes "com.app_remote".
        return processName.replaceAll("[^A-Za-z0-9._]", "_");
    }
}
