/*
 * Keeps running tallies of ad-reporting events in the "repodata" SQLite table and hands them out
 * in id-ordered batches for upload. saveEvent picks a handler for each event type, which builds a
 * list of key columns and matching string arguments; upsertEvent turns these into a "col=? and
 * col=?" filter through buildWhereClause, reads the current count through countMatching, then
 * either inserts a row with count 1 or rewrites the matching row with count + 1. Load-success
 * events use their own variant that caps a row at 100 and appends start times. queryEvents reads
 * the rows after a given id as JSON, and deleteRange removes an id range once the caller is done
 * with it. The write, read and delete paths share one writable database handle and do nothing when
 * it is null.
 */
package com.zalvilor.android.adsdk.ads.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.CloseClickEvent;
import com.zalvilor.android.adsdk.ads.report.ConfigEvent;
import com.zalvilor.android.adsdk.ads.report.ExpiredDelEvent;
import com.zalvilor.android.adsdk.ads.report.IaClashEvent;
import com.zalvilor.android.adsdk.ads.report.IaClickEvent;
import com.zalvilor.android.adsdk.ads.report.IaLoadEvent;
import com.zalvilor.android.adsdk.ads.report.IaShowEvent;
import com.zalvilor.android.adsdk.ads.report.LoadEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.report.RepeatEvent;
import com.zalvilor.android.adsdk.ads.report.ReportEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; every write and read goes through the single database handle opened in
 * the constructor.
 */
public class AdStatsStore {
    /**
     * Null when opening the database failed. saveEvent, queryEvents and deleteRange check it first
     * and then silently do nothing, so callers get no error, only an absent result.
     */
    private SQLiteDatabase database;
    /**
     * Created lazily in getInstance; the Context passed on the first call is the one used to open
     * the database.
     */
    private static AdStatsStore instance;

    /**
     * Any Throwable from the helper or from opening the database is swallowed here, which leaves
     * database null instead of failing the caller.
     */
    private AdStatsStore(Context context) {
        try {
            StatsDbHelper helper = StatsDbHelper.getInstance(context);
            // Opened writable because the same handle serves inserts, updates, deletes and
            // queries.
            database = helper.getWritableDatabase();
        } catch (Throwable e) {
        }
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test under the
     * class lock stops two racing first callers from each building a store. Later calls ignore
     * their context argument.
     */
    public static AdStatsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsStore.class) {
                if (instance == null) {
                    instance = new AdStatsStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for recording one event. Returns quietly when the database is unavailable or
     * either argument is null; an event class with no branch below is dropped without any write.
     */
    public void saveEvent(Context context, ReportEvent event) {
        if (database == null || context == null || event == null) {
            return;
        }
        // The first instanceof that matches wins, so if one event class extends another listed
        // here, the order of these branches decides which handler and key columns it gets. Only
        // the IA click and show handlers receive the context, because they need it to compute the
        // ad type.
        if (event instanceof RequestEvent2) {
            // POLY_REQUEST
            saveRequest((RequestEvent2) event);
        } else if (event instanceof ShowEvent) {
            // POLY_SHOW
            saveShow((ShowEvent) event);
        } else if (event instanceof ClickEvent) {
            // POLY_CLICK
            saveClick((ClickEvent) event);
        } else if (event instanceof LoadSuccessEvent) {
            // POLY_LOAD_SUCC
            saveLoadSuccess((LoadSuccessEvent) event);
        } else if (event instanceof LoadFailEvent) {
            // POLY_LOAD_FAIL
            saveLoadFail((LoadFailEvent) event);
        } else if (event instanceof CloseClickEvent) {
            // POLY_CLOSE_CLICK
            saveCloseClick((CloseClickEvent) event);
        } else if (event instanceof LoadEvent) {
            // POLY_APP_LOAD
            saveAppLoad((LoadEvent) event);
        } else if (event instanceof RequestEvent) {
            // POLY_APP_REQUEST
            saveAppRequest((RequestEvent) event);
        } else if (event instanceof ConfigEvent) {
            // POLY_CONFIG
            saveConfig((ConfigEvent) event);
        } else if (event instanceof IaClickEvent) {
            // POLY_IA_CLICK
            saveIaClick(context, (IaClickEvent) event);
        } else if (event instanceof IaShowEvent) {
            // POLY_IA_SHOW
            saveIaShow(context, (IaShowEvent) event);
        } else if (event instanceof IaLoadEvent) {
            // POLY_IA_LOAD
            saveIaLoad((IaLoadEvent) event);
        } else if (event instanceof IaClashEvent) {
            // POLY_IA_CLASH
            saveIaClash((IaClashEvent) event);
        } else if (event instanceof ExpiredDelEvent) {
            // POLY_EXPIRED_DEL
            saveExpiredDelete((ExpiredDelEvent) event);
        } else if (event instanceof RepeatEvent) {
            // POLY_REPEAT
            saveRepeat((RepeatEvent) event);
        }
    }

    /**
     * Aggregates request events. Rows are keyed by event type, platform, space, third-party space
     * ids and type code, and each repeat of the same key bumps that row's count.
     */
    private void saveRequest(RequestEvent2 event) {
        // Columns and selectionArgs must keep the same order and length, because buildWhereClause
        // emits one placeholder per column and SQLite binds the arguments to those placeholders by
        // position.
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "typeCode"};
        // Numbers are turned into strings here because selection arguments are bound as text; the
        // values inserted below keep their original types.
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                event.getThirdPartySpIds(), String.valueOf(event.getTypeCode())};
        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("typeCode", event.getTypeCode());
        // For example, the first request for a given key inserts a row with count 1, and the third
        // identical request updates that row to count 3.
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Same key columns and counting as saveRequest, applied to show events.
     */
    private void saveShow(ShowEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "typeCode"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                event.getThirdPartySpIds(), String.valueOf(event.getTypeCode())};
        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("typeCode", event.getTypeCode());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Same key columns and counting as saveRequest, applied to click events.
     */
    private void saveClick(ClickEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "typeCode"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                event.getThirdPartySpIds(), String.valueOf(event.getTypeCode())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("typeCode", event.getTypeCode());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Counts load successes per key and also records each start time, and it starts a fresh row
     * once the current one holds 100 events, so no row's st list grows past 100 entries. It runs
     * its own query and write instead of calling upsertEvent because it needs the st column and
     * the extra count filter.
     */
    private void saveLoadSuccess(LoadSuccessEvent event) {
        String st = "";
        int count = 0;
        Cursor cursor = null;
        if (database != null) {
            String[] columns = new String[]{"eventname","platformId","spaceId",
                    "thirdPartySpIds","typeCode"};
            // The trailing "100" is a sixth argument bound to the "count<?" appended below, after
            // the five key placeholders. Removing one without the other breaks the binding.
            String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                    event.getThirdPartySpIds(), String.valueOf(event.getTypeCode()),"100"};
            // count达到100后另起一条记录
            String selection = buildWhereClause(columns) + " and count<?";

            // values holds only the key fields at this point; count and st are added below,
            // depending on whether an open row exists.
            ContentValues values = new ContentValues();
            values.put("eventname", event.getEventType());
            values.put("platformId", event.getPlatformId());
            values.put("spaceId", event.getSpaceId());
            values.put("thirdPartySpIds", event.getThirdPartySpIds());
            values.put("typeCode", event.getTypeCode());

            try {
                // Reads count and st from the first matching row whose count is still under 100. A
                // failed query leaves count at 0, which falls through to inserting a new row.
                cursor= database.query("repodata",new String[]{"count","st"},
                        selection,selectionArgs,null,null,null);
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count=cursor.getInt(cursor.getColumnIndex("count"));
                    st=cursor.getString(cursor.getColumnIndex("st"));
                }
            } catch (Throwable e) {
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            // No open row exists for this key, so a row holding this single start time is
            // inserted.
            if(count<=0){
                values.put("count", 1);
                values.put("st", String.valueOf(event.getStartTime()));

                try {
                    database.insert("repodata", null, values);
                }catch (Throwable e){
                }
            }else{
                // Worked example: a row with count 3 and st "10,20,30" becomes count 4 with st
                // "10,20,30,40" when an event with start time 40 arrives.
                count+=1;
                values.put("count", count);
                // Start times are kept as one comma-separated string in arrival order, and each
                // new time is appended after a comma.
                values.put("st", st+ ","+event.getStartTime());

                try{
                    // The update uses the same filter, including count<100, so a row that has just
                    // reached 100 no longer matches. The next event then reads count 0 and inserts
                    // a new row with count 1.
                    database.update("repodata", values, selection, selectionArgs);
                }catch (Throwable e) {
                }
            }
        }
    }

    /**
     * The error code is part of the key, so each distinct error code for the same placement gets
     * its own tally row.
     */
    private void saveLoadFail(LoadFailEvent event) {
        String[] columns = new String[]{"eventname","platformId","spaceId",
                "thirdPartySpIds","typeCode","errorCode"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                event.getThirdPartySpIds(), String.valueOf(event.getTypeCode()),String.valueOf(event.getErrorCode())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("typeCode", event.getTypeCode());
        values.put("errorCode", event.getErrorCode());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Close clicks are keyed without a type code, so events that differ only in type code share
     * one row.
     */
    private void saveCloseClick(CloseClickEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),event.getSpaceId(),
                event.getThirdPartySpIds()};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * App-level load tally keyed by event type, space, type code and loadSpCount; platform and
     * third-party ids are not stored for this event.
     */
    private void saveAppLoad(LoadEvent event) {
        String[] columns = new String[]{"eventname", "spaceId",
                "typeCode", "loadSpCount"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),event.getSpaceId(),
                String.valueOf(event.getTypeCode()), String.valueOf(event.getLoadSpCount())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("spaceId", event.getSpaceId());
        values.put("typeCode",event.getTypeCode());
        values.put("loadSpCount", event.getLoadSpCount());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * App-level request tally. hasAd is part of the key, so requests with an ad and requests
     * without one are counted in separate rows.
     */
    private void saveAppRequest(RequestEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "typeCode", "hasAd"};
        String[] selectionArgs = new String[] {String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),
                event.getSpaceId(), event.getThirdPartySpIds(), String.valueOf(event.getTypeCode()), String.valueOf(event.getHasAd())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId", event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("typeCode",event.getTypeCode());
        values.put("hasAd", event.getHasAd());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Config events are counted per pushSpaces string and config code.
     */
    private void saveConfig(ConfigEvent event) {
        String[] columns = new String[]{"eventname", "pushSpaces", "configCode"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),event.getPushSpaces(),
                String.valueOf(event.getConfigCode())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("pushSpaces", event.getPushSpaces());
        values.put("configCode", event.getConfigCode());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * getSpaceType is called twice, once for the filter and once for the stored value. The stored
     * adType matches later lookups only when both calls return the same value.
     */
    private void saveIaClick(Context context, IaClickEvent event) {
        String[] columns = new String[]{"eventname", "spaceId", "adId",
                "adType"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),event.getSpaceId(),
                event.getAdId(), String.valueOf(event.getSpaceType(context))};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("spaceId", event.getSpaceId());
        values.put("adId", event.getAdId());
        values.put("adType",event.getSpaceType(context));
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Same keying as saveIaClick, applied to show events, with the ad type again derived from the
     * context.
     */
    private void saveIaShow(Context context, IaShowEvent event) {
        String[] columns = new String[]{"eventname", "spaceId", "adId",
                "adType"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),event.getSpaceId(),
                event.getAdId(), String.valueOf(event.getSpaceType(context))};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("spaceId", event.getSpaceId());
        values.put("adId", event.getAdId());
        values.put("adType",event.getSpaceType(context));
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Keyed only by event type and code.
     */
    private void saveIaLoad(IaLoadEvent event) {
        String[] columns = new String[]{"eventname", "code"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getCode())};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("code", event.getCode());
        upsertEvent(values,columns, selectionArgs);
    }

    /**
     * Keyed by event type and ad id, which gives one tally per ad.
     */
    private void saveIaClash(IaClashEvent event) {
        String[] columns = new String[]{"eventname", "adId"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),event.getAdId()};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("adId", event.getAdId());
        upsertEvent(values,columns, selectionArgs);
    }

    /**
     * Expired-deletion tally keyed by platform, space, third-party ids and ad id.
     */
    private void saveExpiredDelete(ExpiredDelEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "adId"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),
                event.getSpaceId(),event.getThirdPartySpIds(), event.getAdId()};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId",event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("adId", event.getAdId());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Same key columns as saveExpiredDelete, applied to repeat events.
     */
    private void saveRepeat(RepeatEvent event) {
        String[] columns = new String[]{"eventname", "platformId", "spaceId",
                "thirdPartySpIds", "adId"};
        String[] selectionArgs = new String[]{String.valueOf(event.getEventType()),String.valueOf(event.getPlatformId()),
                event.getSpaceId(),event.getThirdPartySpIds(), event.getAdId()};

        ContentValues values = new ContentValues();
        values.put("eventname", event.getEventType());
        values.put("platformId",event.getPlatformId());
        values.put("spaceId", event.getSpaceId());
        values.put("thirdPartySpIds", event.getThirdPartySpIds());
        values.put("adId", event.getAdId());
        upsertEvent(values, columns, selectionArgs);
    }

    /**
     * Shared counting write for every handler except saveLoadSuccess. values must already hold the
     * key columns, and this method adds the count column before writing.
     */
    private void upsertEvent(ContentValues values,String[] columns,String[] selectionArgs) {
        if (database != null) {
            String whereClause=buildWhereClause(columns);

            int count = 0;
            // countMatching returns 0 both when nothing matches and when the query fails, so
            // either case leads to an insert.
            count = countMatching(whereClause, selectionArgs);

            if (count <= 0) { // 新插入
                values.put("count", 1);
                try {
                    database.insert("repodata", null, values);
                } catch (Throwable e) {
                }
            } else { // 存在更新count加1
                // The new count is one more than the stored one; for example, a stored 7 becomes
                // 8.
                count += 1;
                values.put("count", count);

                try {
                    // The update uses the same filter as the lookup, so it rewrites every row that
                    // matches the key and gives them all this count.
                    database.update("repodata", values, whereClause, selectionArgs);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Returns the count column of the first row the filter matches, or 0 when nothing matches, the
     * database is null, or the query throws. The cursor is closed in finally on every path.
     */
    private int countMatching(String whereClause, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = null;
        if (database != null) {
            try {
                cursor = database.query("repodata", new String[]{"count"},
                        whereClause, selectionArgs, null, null, null);
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    // Only the first row is read; when several rows share a key, the others are
                    // ignored.
                    count=cursor.getInt(cursor.getColumnIndex("count"));
                }
            } catch (Throwable e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Joins the columns into an equality filter with one placeholder each, so {"eventname","code"}
     * gives "eventname=? and code=?". An empty array gives an empty string.
     */
    private String buildWhereClause(final String[] columns) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; ++i) {
            if (i > 0) {
                sb.append(" and ");
            }
            sb.append(columns[i]).append("=?");
        }
        return sb.toString();
    }

    /**
     * Reads a batch of rows with id greater than minId in ascending id order and converts each one
     * with eventToJson. The rows are wrapped in the device parameters object under "data", with
     * the last row's id under "lastId". Returns null when the database is null, no row qualifies,
     * or anything throws.
     */
    public JSONObject queryEvents(Context context,long minId,int maxCount) {
        JSONObject object = null;
        if (database == null) {
            return object;
        }
        JSONArray array = new JSONArray();
        Cursor cursor= null;
        try {
            // The limit "0,n" means offset 0 and at most n rows, where n is maxCount - 1. With
            // maxCount 1 the limit is 0, so no rows come back and the method returns null.
            cursor = database.query("repodata", null,"id>?",
                    new String[]{""+minId}, null, null, "id ASC", "0,"+(maxCount - 1));
            if (cursor.getCount() > 0) {
                long maxId = 0;
                int sum=0;
                cursor.moveToFirst();
                JSONObject eventObj;
                // The loop processes the current row before advancing, so each row in the cursor
                // is converted exactly once. The cursor is known to be non-empty here, so
                // moveToFirst lands on a row.
                while (true) {
                    eventObj = eventToJson(cursor);
                    sum += eventObj.optInt("count");
                    array.put(eventObj);
                    // Rows are ordered by ascending id, so the id of the last row read is the
                    // largest in the batch and becomes lastId.
                    maxId = cursor.getLong(cursor.getColumnIndex("id"));
                    cursor.moveToNext();
                    if (cursor.isAfterLast()) { // 游标已越过最后一行
                        break;
                    }
                }

                // The device parameters object becomes the envelope, and data and lastId are added
                // to it. A JSONException here is only printed, and the object is still returned
                // without the missing fields.
                object=DeviceInfo.getParams(context);
                try {
                    object.put("data", array);
                    object.put("lastId", maxId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Throwable e) {
            // Any failure while reading, including one in DeviceInfo.getParams, discards the batch
            // and returns null. Nothing is deleted here, so the rows can be read again later.
            object = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return object;
    }

    /**
     * Maps one cursor row to JSON by its numeric eventname, writing the label and only the columns
     * that event type stores. A JSONException leaves whatever fields were already added.
     */
    private JSONObject eventToJson(Cursor cursor) {
        JSONObject object = new JSONObject();
        try {
            // These codes and labels must stay paired with the event type values the save handlers
            // write into eventname; a mismatch sends rows to the wrong case or to default.
            switch (cursor.getInt(cursor.getColumnIndex("eventname"))){
                case 2: // POLY_REQUEST
                    object.put("eventname", "POLY_REQUEST");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 3: // POLY_SHOW
                    object.put("eventname", "POLY_SHOW");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 4: // POLY_CLICK
                    object.put("eventname", "POLY_CLICK");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 5: // POLY_LOAD_SUCC
                    object.put("eventname", "POLY_LOAD_SUCC");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    // Only load-success rows carry st, the comma-separated start times built in
                    // saveLoadSuccess.
                    object.put("st", cursor.getString(cursor.getColumnIndex("st")));
                    break;
                case 6: // POLY_LOAD_FAIL
                    object.put("eventname", "POLY_LOAD_FAIL");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    // errorCode is read back as a string here, so an integer value stored by
                    // SQLite comes out in its text form.
                    object.put("errorCode", cursor.getString(cursor.getColumnIndex("errorCode")));
                    break;
                case 7: // POLY_CLOSE_CLICK
                    object.put("eventname", "POLY_CLOSE_CLICK");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 21: // POLY_APP_LOAD
                    object.put("eventname", "POLY_APP_LOAD");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    object.put("loadSpCount", cursor.getInt(cursor.getColumnIndex("loadSpCount")));
                    break;
                case 22: // POLY_APP_REQUEST
                    object.put("eventname", "POLY_APP_REQUEST");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("typeCode", cursor.getInt(cursor.getColumnIndex("typeCode")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    object.put("hasAd", cursor.getInt(cursor.getColumnIndex("hasAd")));
                    break;
                case 1: // POLY_CONFIG
                    object.put("eventname", "POLY_CONFIG");
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    object.put("pushSpaces", cursor.getString(cursor.getColumnIndex("pushSpaces")));
                    object.put("configCode", cursor.getInt(cursor.getColumnIndex("configCode")));
                    break;
                case 23: // POLY_IA_CLICK
                    object.put("eventname", "POLY_IA_CLICK");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("adId", cursor.getString(cursor.getColumnIndex("adId")));
                    object.put("adType", cursor.getInt(cursor.getColumnIndex("adType")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 24: // POLY_IA_SHOW
                    object.put("eventname", "POLY_IA_SHOW");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("adId", cursor.getString(cursor.getColumnIndex("adId")));
                    object.put("adType", cursor.getInt(cursor.getColumnIndex("adType")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 25: // POLY_IA_LOAD
                    object.put("eventname", "POLY_IA_LOAD");
                    object.put("code", cursor.getInt(cursor.getColumnIndex("code")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 26: // POLY_IA_CLASH
                    object.put("eventname", "POLY_IA_CLASH");
                    object.put("adId", cursor.getString(cursor.getColumnIndex("adId")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 27: // POLY_EXPIRED_DEL
                    object.put("eventname", "POLY_EXPIRED_DEL");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("adId", cursor.getString(cursor.getColumnIndex("adId")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                case 28: // POLY_REPEAT
                    object.put("eventname", "POLY_REPEAT");
                    object.put("spaceId", cursor.getString(cursor.getColumnIndex("spaceId")));
                    object.put("thirdPartySpIds", cursor.getString(cursor.getColumnIndex("thirdPartySpIds")));
                    object.put("platformId", cursor.getInt(cursor.getColumnIndex("platformId")));
                    object.put("adId", cursor.getString(cursor.getColumnIndex("adId")));
                    object.put("count", cursor.getInt(cursor.getColumnIndex("count")));
                    break;
                // An unknown code produces an empty JSON object. queryEvents still adds it to the
                // data array, and its optInt("count") reads as 0.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Removes rows with an id greater than minId and at most maxId. Called with the same minId
     * given to queryEvents and the lastId it returned, it removes the rows whose ids fall in that
     * batch's range.
     */
    public void deleteRange(long minId,long maxId){ // (minId,maxId]
        if(database!=null){
            try {
                // The ids are passed as string arguments. A failed delete is swallowed, and the
                // rows stay in the table.
                database.delete("repodata","id>? and id<=?",new String[]{""+minId,""+maxId});
            }catch (Throwable e){}
        }
    }
}
