package storage;

/**
 * A store whose pending writes TransactionTask flushes or cancels while holding its lock.
 */
public abstract class FlushableStore {
    public Object player;
    public int pendingCount;

    public abstract void flush();

    public abstract boolean hasPendingWork();

    public abstract void cancelPending();
}
