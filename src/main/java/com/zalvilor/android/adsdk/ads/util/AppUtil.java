/*
 * Static helpers that share no state: a null-or-empty string check, a recursive directory size in
 * bytes, process-name lookup by pid through ActivityManager or from /proc, a lowercase hex MD5 of
 * a UTF-8 string, and a check for whether a package is installed. Most failures become a fallback
 * value (0, null or false) instead of an exception, but getCurrentProcessName can throw
 * IOException while closing its readers.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtil {

    public static boolean isNullOrEmpty(String content) {
        // True only for null or the empty string; a whitespace-only string counts as non-empty.
        return content == null ? true : "".equals(content) ? true : false;
    }

    /**
     *获取文件夹大小
     * @param file File实例
     * @return long 单位为byte
     */
    public static long getDirectorySize(File file){
        long size = 0;
        // listFiles returns null when the path is not a directory or cannot be read, so a plain
        // file or an unreadable path yields 0, not its length.
        File flist[] = file.listFiles();
        if (flist == null) {
            return size;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Subdirectories are summed recursively, and directory entries add nothing
                // themselves. Example: files of 10 and 20 bytes plus a subdirectory holding a
                // 5-byte file give 35.
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }


    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static String getCurrentProcessName() throws IOException {

        int pid = android.os.Process.myPid();

        String processName = null;

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {

            // The kernel exposes the command line of each process at this path, and its first line
            // is taken as the process name.
            File cmdline = new File("/proc/" + pid + "/cmdline");

            fis = new FileInputStream(cmdline);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            processName = br.readLine();
            return processName;
        } catch (Exception e) {

        } finally {
            // The outermost reader is closed first, and closing br also closes isr and fis, so the
            // later closes repeat it. An IOException from any close reaches the caller.
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        // Reached only when opening or reading failed, so this returns null.
        return processName;
    }

    public static String md5(String string) {

        byte[] hash = null;
        try {
            // Either checked exception prints a stack trace and returns null, so callers must
            // handle a null result.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // toHexString drops leading zeros, so bytes below 0x10 get a '0' prefix. Each byte
            // then gives exactly two digits, for example 0x0a gives "0a" and 0xff gives "ff". The
            // 16-byte digest becomes 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        boolean ret = false;
        // Returns false without querying when context is null or pkg is null or empty.
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // getApplicationInfo throws NameNotFoundException for an absent package, so
                // reaching the next line means it exists. The returned info is not used.
                packageManager.getApplicationInfo(pkg, 8192);
                AdLogger.info(pkg + " was install");
                ret = true;
            } catch (PackageManager.NameNotFoundException e) {
                ret = false;
            } catch (Throwable t) {
                // Any other throwable also counts as not installed instead of propagating.
                ret = false;
            }
        }

        return ret;
    }

}
