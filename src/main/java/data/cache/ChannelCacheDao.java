package data.cache;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.channels.TvChannelCacheEntry;

import dao.ChannelCacheDataSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Owns the Room database and the prepared channel-cache statements used by ChannelCacheQuery and
 * TransactionTask.
 */
public final class ChannelCacheDao implements MessageRepositoryProvider, ChannelCacheDataSource {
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

    @Override
    public Object clearAll(Continuation continuation) {
        return RoomCallsKt.execute(new TransactionTask(0, this), continuation);
    }

    @Override
    public Object countAll(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tv_channels_cache", 0);
        return RoomCallsKt.execute(new ChannelCacheQuery(this, query, 0), continuation);
    }

    @Override
    public Object oldestCachedAt(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(cachedAt) FROM tv_channels_cache", 0);
        return RoomCallsKt.execute(new ChannelCacheQuery(this, query, 1), continuation);
    }

    @Override
    public Object getAllOrdered(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tv_channels_cache ORDER BY orderNumber ASC", 0);
        return RoomCallsKt.execute(new ChannelCacheQuery(this, query, 2), continuation);
    }

    @Override
    public Object insertAll(List<TvChannelCacheEntry> channels, Continuation<? super Unit> continuation) {
        return RoomCallsKt.execute(() -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(channels);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
