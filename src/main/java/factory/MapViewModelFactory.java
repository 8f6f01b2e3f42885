package factory;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.di.ContextProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * WorkManager's worker factory: creates a worker through the assisted factory registered under its
 * class name, or leaves it to the default factory (null) when none is.
 */
public final class MapViewModelFactory extends WorkerFactory {
    public final Map<String, Provider> workerFactories;

    public MapViewModelFactory(Map<String, Provider> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Keyed by the worker class name exactly as WorkManager passes it.
        Provider provider = workerFactories.get(workerClassName);
        if (provider == null) {
            // Null hands the worker back to WorkManager's default factory.
            return null;
        }
        // Each registered provider must yield a ContextProvider, or this cast throws
        // ClassCastException.
        return ((ContextProvider) provider.get()).create(appContext, workerParameters);
    }
}
