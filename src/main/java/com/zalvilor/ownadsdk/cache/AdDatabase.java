/*
 * A single shared SQLite helper whose file name is built from the current process name, so each
 * process of the app opens its own database file. The name comes from the running-process list,
 * with fallbacks when that gives nothing. The schema is one table, repodata, with an autoincrement
 * id and a text column holding a JSON string per row. AdRepository opens it for writing and reads
 * rows from it in id order.
 */
package com.zalvilor.ownadsdk.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.ownadsdk.utils.ProcessUtils;

import java.io.IOException;
import java.util.List;

public class AdDatabase extends SQLiteOpenHelper
{
    /**
     * Built once by the first caller of getInstance; the context passed by later callers is
     * ignored.
     */
    private static AdDatabase instance;

    private AdDatabase(Context context, String name)
    {
        // No cursor factory; the schema version is 1.
        super(context, name, null, 1);
    }

    public static AdDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (AdDatabase.class)
            {
                if (instance == null)
                {
                    // Finds the running-process entry whose pid matches this process to get the
                    // process name.
                    int myPid = android.os.Process.myPid();
                    String appLabel = null;
                    ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext()
                            .getSystemService(Context.ACTIVITY_SERVICE);

                    List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
                    // getRunningAppProcesses can return null; the loop is then skipped and
                    // appLabel stays null, so the fallbacks below take over.
                    if (processInfoList != null)
                    {
                        for (ActivityManager.RunningAppProcessInfo info : processInfoList)
                        {
                            if (info.pid == myPid)
                            {
                                appLabel = info.processName;
                                break;
                            }
                        }
                    }

                    // Fallbacks in order: the list entry, then AppUtil.getCurrentProcessName(),
                    // then the package name, then an empty string.
                    if (TextUtils.isEmpty(appLabel))
                    {
                        try
                        {
                            appLabel = AppUtil.getCurrentProcessName();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if (TextUtils.isEmpty(appLabel))
                    {
                        appLabel = context.getPackageName();
                    }

                    if (TextUtils.isEmpty(appLabel))
                    {
                        appLabel = "";
                    }
                    // The result is "db_" plus the encoded label plus "hk_own_ad.db", with no
                    // separator before the suffix.
                    String dbName = "db_" + ProcessUtils.encodeName(appLabel) + "hk_own_ad.db";
                    // The long-lived helper keeps the application context rather than the
                    // caller's, which may be short-lived.
                    Context appContext = context.getApplicationContext();

                    instance = new AdDatabase(appContext, dbName);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the file is first created. Ids increase as rows are added, which is what
        // the "id>?" paging in AdRepository relies on.
        db.execSQL("create table repodata (id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT," +
                "data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
