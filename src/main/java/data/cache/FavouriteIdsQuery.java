/*
 * Reads the favourite channel ids from the database held by an AppSettingsSource. Each row's
 * channelId is turned into a ChannelFavouriteRequest. call hands the work to queryChannelIds,
 * which switches on kind, and both branches build the same kind of list. Each instance runs its
 * prepared query once: the query is released in a finally block after the cursor is closed.
 */
package data.cache;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.channels.ChannelFavouriteRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FavouriteIdsQuery implements Callable {
public final int kind;
    /**
     * Supplies the database; its field is cast to RoomDatabase wherever it is used.
     */
    public final AppSettingsSource holder;

    public FavouriteIdsQuery(AppSettingsSource appSettingsSource, RoomSQLiteQuery sqLiteQuery, int kind) {
        this.kind = kind;
        this.holder = appSettingsSource;
        this.statement = sqLiteQuery;
    }

    public final ArrayList queryChannelIds() {
        switch (this.kind) {
            case 0:
                RoomSQLiteQuery sqLiteQuery = this.statement;
                Cursor query = DBUtil.query((RoomDatabase) this.holder.database, sqLiteQuery, false, null);
                try {
                    // Only the channelId column is read, so any query given to this class must
                    // select a column with that name, or the lookup throws.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                    // An empty result gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new ChannelFavouriteRequest(query.getInt(columnIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, whether or not reading
                    // succeeds.
                    query.close();
                    sqLiteQuery.release();
                }
            default:
                RoomSQLiteQuery otherQuery = this.statement;
                Cursor query2 = DBUtil.query((RoomDatabase) this.holder.database, otherQuery, false, null);
                try {
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(query2, "channelId");
                    ArrayList channelIds = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        int channelId = query2.getInt(channelIdIndex);
                        channelIds.add(new ChannelFavouriteRequest(channelId));
                    }
                    return channelIds;
                } finally {
                    query2.close();
                    otherQuery.release();
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The result is the ArrayList of ChannelFavouriteRequest built by queryChannelIds.
        switch (this.kind) {
            case 0:
                return queryChannelIds();
            default:
                return queryChannelIds();
        }
    }

    /**
     * The prepared query this instance owns; queryChannelIds releases it after reading.
     */
    public final RoomSQLiteQuery statement;
}
