package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixvoro.iptv.framework.util.broadcast.BroadcastCheckWorker;

/**
 * Assisted factory of the app's worker (BroadcastCheckWorker), registered in the worker factory
 * under the worker's class name.
 */
public final class ContextProvider {
    /**
     * Builds a new worker on every call; nothing is cached.
     */
    public BroadcastCheckWorker create(Context context, WorkerParameters workerParameters) {
        return new BroadcastCheckWorker(context, workerParameters);
    }
}
