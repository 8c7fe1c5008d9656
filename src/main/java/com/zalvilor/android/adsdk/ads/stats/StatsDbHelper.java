/*
 * Opens one shared SQLite database file for report events and creates its repodata table when the
 * file doesn't exist yet and is first opened. Callers reach it only through getInstance.
 */
package com.zalvilor.android.adsdk.ads.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of stored report events: one table, repodata, one row per event key with its count.
 */
public class StatsDbHelper extends SQLiteOpenHelper {
    private static StatsDbHelper instance;

    private StatsDbHelper(Context context) {
        // Schema version 1; the null argument selects the default cursor factory.
        super(context, "adsdk_stats.db", null, 1);
    }

    /**
     * Synchronized so that two threads can't build two helpers. The application context is kept so
     * that the static instance holds no activity.
     */
    public static synchronized StatsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatsDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE repodata(id INTEGER PRIMARY KEY AUTOINCREMENT, eventname INTEGER,"
                + " platformId INTEGER, spaceId TEXT, thirdPartySpIds TEXT, typeCode INTEGER, count INTEGER,"
                + " st TEXT, errorCode TEXT, loadSpCount INTEGER, hasAd INTEGER, pushSpaces TEXT,"
                + " configCode INTEGER, adId TEXT, adType INTEGER, code INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
