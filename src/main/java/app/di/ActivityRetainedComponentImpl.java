/*
 * Activity-retained component holding the singleton component and one retained lifecycle; it
 * creates activity component builders bound to itself and that singleton component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import storage.ActivityComponentBuilderImpl;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        // Runs in the constructor so lifecycleProvider is set before any caller can ask for the
        // lifecycle.
        initialize();
    }

    private void initialize() {
        // DoubleCheck calls the wrapped provider at most once and caches its result thread-safely.
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Same instance on every call because lifecycleProvider is a DoubleCheck.
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
