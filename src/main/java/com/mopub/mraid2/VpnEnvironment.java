package com.mopub.mraid2;

import android.content.Context;

import java.io.File;

/**
 * Readies the folder that OpenVpnProcessThread starts the OpenVPN program from
 * (the app's data dir + "/lib"): the program and its helpers there must be executable.
 */
public class VpnEnvironment {

    private static VpnEnvironment instance = null;

    public static VpnEnvironment getInstance() {
        if (instance == null) {
            instance = new VpnEnvironment();
        }
        return instance;
    }

    public void init(Context context) {
        // The parent of the files dir is the app's data dir. listFiles returns null when lib is
        // missing or unreadable, and then nothing changes.
        File[] files = new File(context.getFilesDir().getParentFile(), "lib").listFiles();
        if (files != null) {
            for (File file : files) {
                file.setExecutable(true);
            }
        }
    }
}
