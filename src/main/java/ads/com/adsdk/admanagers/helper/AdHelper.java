package ads.com.adsdk.admanagers.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ads.com.adsdk.admanagers.netInterfaces.ByteCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    /**
     * get resouce id by reflection on the app's R class
     * @param mContext context
     * @param type name of the R inner class, e.g. id or layout
     * @param id name of the resource field
     * @return resouce id, or 0 if it is not found
     */
    public static int getResourceId(Context mContext, String type, String id) {
        // Stays 0 when the R class, the inner type or the field cannot be found, so callers get 0
        // rather than an exception.
        int resourceId = 0;

        String packName = mContext.getPackageName();
        try {
            Class<?>[] clazzs = Class.forName(packName + ".R").getClasses();
            Class<?> mClazz = null;
            for (int j = 0; j < clazzs.length; j++) {
                String clzsName = clazzs[j].getName();
                // Inner class names have the form "pkg.R$layout", so the part after "$" is
                // compared with type.
                String[] clsNames = clzsName.split("\\$");
                if (clsNames[1].equals(type)) {
                    mClazz = clazzs[j];
                    break;
                }
            }
            if (mClazz != null) {
                Field field = mClazz.getField(id);
                // Resource fields are static, so the object passed to getInt is ignored.
                resourceId = field.getInt(mClazz);
            }
            return resourceId;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    /**
     * Copies until end of stream and returns the byte count; an IOException stops the copy early
     * and the count so far is returned.
     */
    private static long copyStream(InputStream from, OutputStream to) {
        long size = 0;
        if (from == null || to == null) {
            return size;
        }
        // Reads in 1024-byte chunks; only the len bytes actually read are written each time.
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int len = from.read(buf);
                if (len == -1) {
                    break;
                }
                to.write(buf, 0, len);
                size += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * get installed packages
     * @param mCxt context
     * @return List of package names
     */
    public static List getInstalledPackages(Context mCxt) {
        List pkgs = new ArrayList();

        PackageManager pm = mCxt.getPackageManager();
        // Flag 0 asks for the basic ApplicationInfo of every installed app, without extra
        // metadata.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (int i = 0; i < apps.size(); i++)
            pkgs.add(apps.get(i).packageName);

        return pkgs;
    }


    /**
     * save a boolean value
     * @param mCxt context
     * @param key package's name
     * @param isMark not used, true is always stored
     */
    public static void saveBoolean(Context mCxt, String key, boolean isMark) {

        // Stores under the "admin" preferences file; commit writes synchronously on the calling
        // thread.
        mCxt.getSharedPreferences("admin",Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key,true)
                .commit();
    }

    /**
     * fetch a url on a background thread
     * @param url url to fetch
     * @param callback receives the bytes or the failure
     */
    public static void downloadBytes(String url,ByteCallback callback) {
        new Thread(new UrlFetcher(url,callback)).start();
    }

    /**
     * get bytes
     * @param is inputstream
     * @return all bytes read from the stream
     */
    public static byte[] readBytes(InputStream is) {
        ByteArrayOutputStream baos = null;
        byte[] bt = null;
        baos = new ByteArrayOutputStream();
        // A failed or null stream yields an empty array, never null.
        copyStream(is, baos);
        bt = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bt;
    }

    // returns the installed versionCode plus 10, or 1 if the package is not found
    public static int getVersionCode(Context mContext) {

        int versionCode = 1;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            // Offsets the real versionCode by 10, so an installed version 3 reports 13.
            versionCode = pi.versionCode + 10;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void saveString(Context context,String key,String value){
        // Shares the "admin" preferences file with saveBoolean, so keys from both methods must not
        // collide.
        context.getSharedPreferences("admin",Context.MODE_PRIVATE)
                .edit()
                .putString(key,value)
                .commit();
    }
}
