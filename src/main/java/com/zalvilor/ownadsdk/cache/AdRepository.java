/*
 * A shared reader over the writable database from AdDatabase. It returns stored JSON rows in pages
 * of up to 200 with ids above a given one, wrapped in a report object that also holds base fields
 * from CommonUtils and the last id read. The caller can pass that lastId back in to fetch the next
 * page. If the database could not be opened, the field stays null and every read returns null.
 */
package com.zalvilor.ownadsdk.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvilor.ownadsdk.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRepository
{
    private static AdRepository instance;

    /**
     * Null when opening failed; getRepoJson checks it before each query.
     */
    public SQLiteDatabase database;

    private AdRepository(Context context)
    {
        // Any Throwable while opening is caught, so construction always succeeds and database is
        // simply left null.
        try
        {
            AdDatabase adDatabase = AdDatabase.getInstance(context);
            database = adDatabase.getWritableDatabase();

        }
        catch (Throwable t)
        {
        }
    }

    /**
     * The first caller's context opens the database; contexts passed later are ignored.
     */
    public static AdRepository getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (AdRepository.class)
            {
                if (instance == null)
                {
                    instance = new AdRepository(context);
                }
            }
        }
        return instance;
    }


    /**
     * Returns null when there is no database, no row has an id above the given one, or any step
     * throws, for example when a row's data is not valid JSON. Example: with rows 1 to 5 and id 2,
     * data holds rows 3, 4 and 5 and lastId is 5.
     */
    public final JSONObject getRepoJson(Context context, long id)
    {
        JSONObject jsonObject;

        new StringBuilder("repoAdEvent db getRepoJson  id>").append(id).append("  number=200");

        if (database == null)
        {
            jsonObject = null;
        }
        else
        {
            Cursor cursor = null;
            try
            {
                String selection = "id>?";
                String[] selectionArgs = new String[] {String.valueOf(id)};
                String orderBy = "id ASC";
                // Offset 0, at most 200 rows.
                String limit = "0,200";
                cursor = database.query("repodata", null, selection, selectionArgs, null, null, orderBy,
                        limit);
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    JSONArray eventArray = new JSONArray();
                    // 消息总条数
                    int count = 0;
                    // 最后的消息id
                    long lastId = 0;

                    do
                    {
                        String event = cursor.getString(cursor.getColumnIndex("data"));

                        JSONObject eventObject = new JSONObject(event);

                        count++;
                        eventArray.put(eventObject);
                        // Set on every row; since rows come in ascending order, it ends as the
                        // highest id in the batch.
                        lastId = cursor.getLong(cursor.getColumnIndex("id"));
                    }
                    while (cursor.moveToNext() && !cursor.isAfterLast());

                    JSONObject reportData = CommonUtils.buildBaseJson(context);

                    // If a put fails, the exception is printed and reportData is still returned,
                    // possibly without data or lastId.
                    try
                    {
                        new StringBuilder("repoAdEvent db getRepoJson find number=")
                                .append(eventArray.length()).append(",total count=").append(count);
                        reportData.put("data", eventArray);
                        reportData.put("lastId", lastId);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    jsonObject = reportData;
                }
                else
                {
                    jsonObject = null;
                }
            }
            catch (Throwable e)
            {
                jsonObject = null;
            }
            finally
            {
                // The cursor is closed on every path, including after a query error.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return jsonObject;
    }
}
