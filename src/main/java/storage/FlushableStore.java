package storage;

/**
 * A store whose pending writes TransactionTask flushes: flush() writes them out and
 * cancelPending() drops what is still queued.
 */
public class FlushableStore {
    public Object player;
    public int pendingCount;

    public void flush() {
    }

    public boolean hasPendingWork() {
        // Any positive count is pending; cancelPending resets it to zero.
        return pendingCount > 0;
    }

    public void cancelPending() {
        pendingCount = 0;
    }
}
