/*
 * Pairs a weakly held NetworkTypeListener with the executor that runs its notifications;
 * DisplayTracker drops records whose reference has been cleared.
 */
package app.quaterio;

import bandwidth.NetworkTypeListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ListenerRecord {

    public final DisplayTracker owner;

    public final WeakReference ref;

    public final Executor executor;

    public ListenerRecord(DisplayTracker owner, NetworkTypeListener listener, Executor executor) {
        this.owner = owner;
        this.ref = new WeakReference(listener);
        this.executor = executor;
    }
}
