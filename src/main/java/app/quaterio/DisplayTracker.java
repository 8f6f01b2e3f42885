/*
 * Object whose fields take different meanings depending on the constructor mode. In the default
 * mode, which getInstance uses, it keeps an integer state guarded by lock and a copy-on-write list
 * of ListenerRecord entries. setState first prunes records whose listener was collected, then
 * updates the state and posts a task to each remaining record's executor. In mode 3 the same
 * fields hold an application context, a Clock and a map of preset long values, and in mode 2 only
 * the context is kept. As a CodecAdapterFactory it reads state as an adapter mode and, together
 * with the API level, picks an asynchronous or a synchronous MediaCodec adapter.
 */
package app.quaterio;

import android.content.Context;

import codec.CodecAdapter;
import codec.CodecAdapterFactory;

import jobs.IndexedJob;

import media.MimeTypes;

import shared.Spec;

import sync.SyncLock;

import threads.ThreadSupplier;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class DisplayTracker implements CodecAdapterFactory {

    public boolean initialized;

    public int state;

    public static DisplayTracker INSTANCE;

    /**
     * Holds an Executor in the default mode and a Context in modes 2 and 3.
     */
    public Object context;

    /**
     * Holds a CopyOnWriteArrayList of ListenerRecord in the default mode, a HashMap in mode 3 and
     * null in mode 2; createAdapter reads it as a ThreadSupplier.
     */
    public Object listeners;

    /**
     * Monitor for state in the default mode; holds Clock.DEFAULT in mode 3 and null in mode 2, and
     * createAdapter reads it as a ThreadSupplier.
     */
    public Object lock;

    public DisplayTracker(Context context, int mode) {
        Context appContext = null;
        if (mode != 2) {
            if (mode != 3) {
                // Covers every mode other than 2 and 3: state starts at 0 with initialized false,
                // and an IndexedJob carrying the caller's context is queued on the background
                // executor.
                this.context = AppLogger.backgroundExecutor();
                this.listeners = new CopyOnWriteArrayList<>();
                this.lock = new Object();
                this.state = 0;
                ((Executor) this.context).execute(new IndexedJob(this, 6, context));
                return;
            }
            // Mode 3 keeps the application context, or null when no context is given.
            this.context = context != null ? context.getApplicationContext() : appContext;
            this.state = 2000;
            this.lock = Clock.DEFAULT;
            this.initialized = true;
            HashMap map = new HashMap<>(8);
            this.listeners = map;
            // Key 0 maps to 1000000, and keys 2, 3, 4, 5, 7, 9 and 10 map to -9223372036854775807,
            // which is Long.MIN_VALUE + 1.
            map.put(0, 1000000L);
            ((Map) this.listeners).put(2, -9223372036854775807L);
            ((Map) this.listeners).put(3, -9223372036854775807L);
            ((Map) this.listeners).put(4, -9223372036854775807L);
            ((Map) this.listeners).put(5, -9223372036854775807L);
            ((Map) this.listeners).put(10, -9223372036854775807L);
            ((Map) this.listeners).put(9, -9223372036854775807L);
            ((Map) this.listeners).put(7, -9223372036854775807L);
            return;
        }
        // Mode 2 leaves listeners and lock null, so createAdapter takes the track-type factory
        // path.
        this.context = context;
        this.state = 0;
        this.initialized = false;
        this.listeners = null;
        this.lock = null;
    }

    /**
     * Singleton accessor.
     */
    public static synchronized DisplayTracker getInstance(Context context) {
        // The first caller's context creates the instance in mode 0; contexts passed on later
        // calls are ignored.
        if (INSTANCE == null) {
            INSTANCE = new DisplayTracker(context, 0);
        }

        return INSTANCE;
    }

    public final int getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }

    /**
     * Removing while iterating is allowed because the copy-on-write iterator walks a snapshot;
     * records whose WeakReference was cleared are dropped.
     */
    public final void removeDeadListeners() {
        for (ListenerRecord listenerRecord : (CopyOnWriteArrayList<ListenerRecord>) this.listeners) {
            if (listenerRecord.ref.get() == null) {
                ((CopyOnWriteArrayList) this.listeners).remove(listenerRecord);
            }
        }
    }

    public final void setState(int state) {
        removeDeadListeners();
        Iterator iterator;
        synchronized (this.lock) {
            // An unchanged value is ignored only after the first call, because initialized starts
            // false; e.g. setState(0) on a fresh tracker still notifies.
            if (this.initialized && this.state == state) {
                return;
            }
            this.initialized = true;
            this.state = state;
            // The snapshot iterator is taken under the lock and walked after it is released, so
            // the lock is not held while executors are called.
            iterator = ((CopyOnWriteArrayList) this.listeners).iterator();
        }

        while (iterator.hasNext()) {
            ListenerRecord listenerRecord = (ListenerRecord) iterator.next();
            androidx.activity.b_2 task = new androidx.activity.b_2(5, listenerRecord);
            listenerRecord.executor.execute(task);
        }
    }

    @Override
    public final CodecAdapter createAdapter(Spec spec) throws IOException {
        int sdk = Platform.SDK_INT;
        // Mode 1 always uses the asynchronous adapter; mode 0 uses it from API 31,
        // or from API 28 on Amazon TV devices.
        useAsync:
        {
            // Below API 23, and for any state other than 0 or 1, the synchronous adapter at the
            // end is used; e.g. state 0 on API 29 without the TV feature falls through to
            // SyncLock(28).
            if (sdk >= 23) {
                int mode = this.state;
                if (mode != 1) {
                    if (mode != 0) {
                        break useAsync;
                    }
                    if (sdk < 31) {
                        Context appContext = (Context) this.context;
                        if (appContext == null || sdk < 28
                                || !appContext.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                            break useAsync;
                        }
                    }
                }

                int trackType = MimeTypes.trackTypeOf(((androidx.media3.common.b_2) spec.format).o);
                AppLog.logInfo("DMCodecAdapterFactory",
                        "Creating an asynchronous MediaCodec adapter for track type " + Platform.trackTypeName(trackType));
                com.bumptech.glide.manager.p_2 factory;
                ThreadSupplier callbackThreads = (ThreadSupplier) this.listeners;

                // The two-supplier factory is used only when both listeners and lock hold values,
                // otherwise the factory is built from the track type; in both cases its s field
                // takes initialized before m is called with spec.
                if (callbackThreads != null) {
                    ThreadSupplier queueingThreads = (ThreadSupplier) this.lock;

                    if (queueingThreads != null) {
                        factory = new com.bumptech.glide.manager.p_2(callbackThreads, queueingThreads);
                        factory.s = this.initialized;
                        return factory.m(spec);
                    }
                }

                factory = new com.bumptech.glide.manager.p_2(trackType);
                factory.s = this.initialized;
                return factory.m(spec);
            }
        }

        return new SyncLock(28).createAdapter(spec);
    }

    /**
     * Leaves every field at its default: null references, state 0 and initialized false.
     */
    public DisplayTracker() {}
}
