package app.tv.ui;

import androidx.fragment.app.y_2;
import androidx.lifecycle.f1_2;

import d.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Activity base that wires Hilt injection and the Hilt view-model factory into the activity.
 */
public abstract class BaseHiltActivity extends y_2 implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // Registers a listener in the constructor so it runs as soon as a context is available,
        // before onCreate bodies in subclasses.
        h(new ContextAvailableListener(this, 1));
    }

    @Override
    public final f1_2 b() {
        // Wraps the default factory so view models can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.b());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field plus the second null check ensure only one
        // component manager is ever created.
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }
}
