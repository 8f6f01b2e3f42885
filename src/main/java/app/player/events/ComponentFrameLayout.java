/*
 * FrameLayout base class that gives Hilt a per-view component. Both accessors create the
 * ViewComponentManager lazily on first use and reuse that one instance afterwards, so
 * componentManager and generatedComponent share it whichever is called first.
 */
package app.player.events;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class ComponentFrameLayout extends FrameLayout implements GeneratedComponentManagerHolder {

    public ViewComponentManager viewComponentManager;
    public boolean injected;

    public ComponentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        if (viewComponentManager == null) viewComponentManager = new ViewComponentManager(this, false);
        return viewComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        // The same lazy check is repeated here so this accessor works even if componentManager has
        // never been called.
        if (viewComponentManager == null) viewComponentManager = new ViewComponentManager(this, false);
        return viewComponentManager.generatedComponent();
    }
}
