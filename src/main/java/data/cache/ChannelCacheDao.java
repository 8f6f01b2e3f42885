package data.cache;

import androidx.room.RoomDatabase;

/**
 * Owns the Room database and the prepared channel-cache statements used by ChannelCacheQuery and
 * TransactionTask.
 */
public final class ChannelCacheDao implements MessageRepositoryProvider {
    public final CacheInsertAdapter insertAdapter;

    public final RoomDatabase database;
    public final CacheStatement clearStatement;

    public ChannelCacheDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 0);
        this.clearStatement = new CacheStatement(database, 0);
        // The update statement is created and not stored, so no reference to it is kept here.
        new CacheStatement(database, 1);
    }
}
