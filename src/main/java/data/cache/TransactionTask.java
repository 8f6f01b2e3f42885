/*
 * Callable whose kind decides what its target is. Kind 0 treats the target as a ChannelCacheDao
 * and deletes every cached channel inside a transaction, then returns Unit. Any other kind treats
 * it as a FlushableStore and flushes it under the store's lock, then returns null.
 */
package data.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import storage.FlushableStore;

public final class TransactionTask implements Callable {
public final int kind;
    public final Object target;

    public TransactionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ChannelCacheDao channelCacheDao = (ChannelCacheDao) obj;
                // The shared statement is taken before the transaction starts and handed back in
                // the finally block, so it returns to Room even when the delete fails.
                SupportSQLiteStatement statement = channelCacheDao.clearStatement.acquire();
                channelCacheDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((ChannelCacheDao) obj).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    channelCacheDao.database.endTransaction();
                    channelCacheDao.clearStatement.release(statement);
                }
            default:
                FlushableStore store = (FlushableStore) obj;
                // Locking on the store keeps the flush, the pending check and the counter reset
                // together with respect to other code that synchronizes on the same store.
                synchronized (store) {
                    // When player is null the store is left untouched and the task still returns
                    // null.
                    if (store.player != null) {
                        store.flush();
                        if (store.hasPendingWork()) {
                            store.cancelPending();
                            store.pendingCount = 0;
                        }
                    }
                }
                return null;
        }
    }
}
