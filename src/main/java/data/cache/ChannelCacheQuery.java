/*
 * Runs on whatever thread calls it; ChannelCacheDao calls it through execute on the IO dispatcher.
 * Each instance owns one acquired RoomSQLiteQuery, and every branch closes its cursor and releases
 * that query in a finally block. For that reason the DAO builds a fresh instance, with a freshly
 * acquired query, for every read.
 */
package data.cache;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.channels.TvChannelCacheEntry;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one prepared Room query chosen by kind: 0 reads a nullable Integer from the first column of
 * the first row, 1 reads a nullable Long the same way, and any other value maps every row to a
 * TvChannelCacheEntry list.
 */
public final class ChannelCacheQuery implements Callable {
/**
 * Matches the DAO callers: countAll passes 0, oldestCachedAt passes 1, and getAllOrdered passes 2.
 */
public final int kind;
public final ChannelCacheDao dao;
public final RoomSQLiteQuery statement;

    public ChannelCacheQuery(ChannelCacheDao channelCacheDao, RoomSQLiteQuery sqLiteQuery, int kind) {
        this.kind = kind;
        this.dao = channelCacheDao;
        this.statement = sqLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Integer num;
        Long longValue;
        String title;
        String description;
        String logo;
        String age;
        String url;
        String genresJson;
        Long archiveMinTimeshift;
        Long archiveMaxTimeshift;
        String archiveUrl;
        int kind = this.kind;
        RoomSQLiteQuery sqLiteQuery = this.statement;
        ChannelCacheDao channelCacheDao = this.dao;
        switch (kind) {
            case 0:
                // Passing false asks Room not to copy the cursor into memory, and null means no
                // cancellation signal.
                Cursor query = DBUtil.query(channelCacheDao.database, sqLiteQuery, false, null);
                try {
                    // COUNT(*) always returns one non-null row, so an empty table gives 0. The
                    // moveToFirst and isNull guards only matter if no row or NULL comes back.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    } else {
                        num = null;
                    }
                    return num;
                } finally {
                    query.close();
                    sqLiteQuery.release();
                }
            case 1:
                Cursor query2 = DBUtil.query(channelCacheDao.database, sqLiteQuery, false, null);
                try {
                    // MIN over an empty table returns one row holding NULL, so the result is null.
                    // For example, with rows whose cachedAt is 1000 and 500, the result is 500.
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        longValue = Long.valueOf(query2.getLong(0));
                    } else {
                        longValue = null;
                    }
                    return longValue;
                } finally {
                    query2.close();
                    sqLiteQuery.release();
                }
            default:
                Cursor query3 = DBUtil.query(channelCacheDao.database, sqLiteQuery, false, null);
                try {
                    // Column positions are looked up once by name before the loop instead of on
                    // every row. CursorUtil throws IllegalArgumentException if the query does not
                    // return one of these columns.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query3, "id");
                    int orderNumberIndex = CursorUtil.getColumnIndexOrThrow(query3, "orderNumber");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(query3, "number");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query3, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query3, "description");
                    int logoIndex = CursorUtil.getColumnIndexOrThrow(query3, "logo");
                    int ageIndex = CursorUtil.getColumnIndexOrThrow(query3, "age");
                    int adultIndex = CursorUtil.getColumnIndexOrThrow(query3, "adult");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query3, "url");
                    int genresJsonIndex = CursorUtil.getColumnIndexOrThrow(query3, "genresJson");
                    int archiveMinTimeshiftIndex = CursorUtil.getColumnIndexOrThrow(query3, "archiveMinTimeshift");
                    int archiveMaxTimeshiftIndex = CursorUtil.getColumnIndexOrThrow(query3, "archiveMaxTimeshift");
                    int archiveUrlIndex = CursorUtil.getColumnIndexOrThrow(query3, "archiveUrl");
                    int favoriteIndex = CursorUtil.getColumnIndexOrThrow(query3, "favorite");
                    int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(query3, "cachedAt");
                    // getCount sizes the list up front, and rows keep the cursor order, which the
                    // DAO query sorts by orderNumber ascending.
                    ArrayList arrayList = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        // The `id` column is the value that CacheInsertAdapter bound from the
                        // entry's channelId.
                        int id = query3.getInt(idIndex);
                        int orderNumber = query3.getInt(orderNumberIndex);
                        int number = query3.getInt(numberIndex);
                        // Each nullable text column is tested with isNull, mirroring the bindNull
                        // calls on the write side.
                        if (query3.isNull(titleIndex)) {
                            title = null;
                        } else {
                            title = query3.getString(titleIndex);
                        }
                        if (query3.isNull(descriptionIndex)) {
                            description = null;
                        } else {
                            description = query3.getString(descriptionIndex);
                        }
                        if (query3.isNull(logoIndex)) {
                            logo = null;
                        } else {
                            logo = query3.getString(logoIndex);
                        }
                        if (query3.isNull(ageIndex)) {
                            age = null;
                        } else {
                            age = query3.getString(ageIndex);
                        }
                        int adult = query3.getInt(adultIndex);
                        if (query3.isNull(urlIndex)) {
                            url = null;
                        } else {
                            url = query3.getString(urlIndex);
                        }
                        if (query3.isNull(genresJsonIndex)) {
                            genresJson = null;
                        } else {
                            genresJson = query3.getString(genresJsonIndex);
                        }
                        // The isNull test keeps the difference between no value and 0: getLong on
                        // a NULL column would return 0.
                        if (query3.isNull(archiveMinTimeshiftIndex)) {
                            archiveMinTimeshift = null;
                        } else {
                            archiveMinTimeshift = Long.valueOf(query3.getLong(archiveMinTimeshiftIndex));
                        }
                        if (query3.isNull(archiveMaxTimeshiftIndex)) {
                            archiveMaxTimeshift = null;
                        } else {
                            archiveMaxTimeshift = Long.valueOf(query3.getLong(archiveMaxTimeshiftIndex));
                        }
                        if (query3.isNull(archiveUrlIndex)) {
                            archiveUrl = null;
                        } else {
                            archiveUrl = query3.getString(archiveUrlIndex);
                        }
                        int favorite = query3.getInt(favoriteIndex);
                        long cachedAt = query3.getLong(cachedAtIndex);
                        // The arguments follow the same order as the column list in the kind-0
                        // insert.
                        arrayList.add(new TvChannelCacheEntry(id, orderNumber, number, title, description, logo, age, adult, url, genresJson, archiveMinTimeshift, archiveMaxTimeshift, archiveUrl, favorite, cachedAt));
                    }
                    return arrayList;
                } finally {
                    query3.close();
                    sqLiteQuery.release();
                }
        }
    }
}
