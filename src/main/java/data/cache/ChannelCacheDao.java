/*
 * Suspend-style data access for the tv_channels_cache table, exposed to Kotlin callers through
 * Continuation parameters. Reads are wrapped in ChannelCacheQuery objects, and clearing is wrapped
 * in a TransactionTask. Every operation goes through execute, which runs the work on the IO
 * dispatcher. Writes run inside a Room transaction, and each read acquires its own pooled query,
 * which the query object releases when it finishes.
 */
package data.cache;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.channels.TvChannelCacheEntry;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ChannelCacheDao implements MessageRepositoryProvider {
    /**
     * Kind-0 adapter that writes full channel rows with INSERT OR REPLACE; insertAll uses it.
     */
    public final CacheInsertAdapter insertAdapter;

    public final RoomDatabase database;
    /**
     * Kind-0 statement that deletes every cached channel; TransactionTask acquires and releases
     * it.
     */
    public final CacheStatement clearStatement;

    public ChannelCacheDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 0);
        this.clearStatement = new CacheStatement(database, 0);
        new CacheStatement(database, 1);
    }

    /**
     * Runs the Room job off the main thread and resumes the caller with its result.
     */
    private static Object execute(final Callable callable, Continuation $completion) {
        // withContext switches to the IO dispatcher and resumes $completion with the value from
        // call. Checked exceptions are wrapped in RuntimeException, and runtime ones pass through
        // unchanged, so callers see one failure type.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, $completion);
    }

    public Object clearAll(Continuation<? super Unit> $completion) {
        // Kind 0 of TransactionTask clears the table inside a transaction.
        return execute(new TransactionTask(0, this), $completion);
    }

    public Object countAll(Continuation<? super Integer> $completion) {
        // Acquired with 0 arguments because the SQL has no placeholders; ChannelCacheQuery
        // releases it once the query has run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tv_channels_cache", 0);
        return execute(new ChannelCacheQuery(this, query, 0), $completion);
    }

    public Object oldestCachedAt(Continuation<? super Long> $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(cachedAt) FROM tv_channels_cache", 0);
        // Gives null when the table is empty, because MIN over no rows yields NULL.
        return execute(new ChannelCacheQuery(this, query, 1), $completion);
    }

    public Object getAllOrdered(Continuation<? super List<TvChannelCacheEntry>> $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tv_channels_cache ORDER BY orderNumber ASC", 0);
        return execute(new ChannelCacheQuery(this, query, 2), $completion);
    }

    /**
     * The whole list is inserted in one transaction. setTransactionSuccessful is reached only if
     * every row is written, so a failure partway makes endTransaction roll back every row written
     * so far.
     */
    public Object insertAll(final List<TvChannelCacheEntry> channels, Continuation<? super Unit> $completion) {
        return execute(() -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(channels);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }
}
