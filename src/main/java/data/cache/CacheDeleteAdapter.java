/*
 * Room delete adapter whose kind picks the table and the key: kind 0 deletes a row from
 * tvChannelsFavourites by its channelId, and any other kind deletes a row from movies by its
 * string id. Room compiles createQuery once and then calls bind for each entity passed to handle,
 * so both switches must agree on the single placeholder at position 1.
 */
package data.cache;

import com.ixvoro.iptv.framework.data.db.BestIPTvDb;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.channels.ChannelFavouriteRequest;
import entity.MediaItem;

public final class CacheDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
/**
 * Fixed at construction and read by both bind and createQuery, so one instance always serves one
 * table.
 */
public final int kind;
    public final Object owner;

    public CacheDeleteAdapter(Object owner, BestIPTvDb bestIPTvDb, int kind) {
        super(bestIPTvDb);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, ((ChannelFavouriteRequest) obj).channelId);
                return;
            default:
                String str = ((MediaItem) obj).id;
                // A null id is bound as SQL NULL, and `id = NULL` matches no row in SQL, so such
                // an item deletes nothing.
                if (str == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, str);
                    return;
                }
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `tvChannelsFavourites` WHERE `channelId` = ?";
            default:
                return "DELETE FROM `movies` WHERE `id` = ?";
        }
    }
}
