package startup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.v_2;
import androidx.lifecycle.f1_2;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;

import com.ixvoro.iptv.framework.util.update.UpdateManager;

import session.ChannelDataSource;

/**
 * Hilt base for the startup fragment: wraps its context and inflater with the fragment component
 * and injects fields once on attach.
 */
public abstract class HiltFragmentBase extends v_2 implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean fragmentGetContextFixDisabled;
    /**
     * Volatile plus the lock makes the double-checked creation below build only one manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Context context) {
        super.A(context);
        ensureContextWrapper();
        // Both attach overloads call injectIfNeeded; the injected flag keeps the fields from being
        // set twice.
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater G(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterSuper = super.G(savedInstanceState);
        return layoutInflaterSuper.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterSuper, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    @Override
    public final Context k() {
        // Returns null only while the super context is absent and the get-context fix is enabled;
        // otherwise it hands back the wrapper.
        if (super.k() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.k(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.k());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before resolving so a re-entrant attach does not inject again.
            injected = true;
            StartupEntryPoint entryPoint = (StartupEntryPoint) generatedComponent();
            StartupFragment fragment = (StartupFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) entryPoint).singletonComponent;
            // Fetched from the provider but not assigned to the fragment.
            ChannelDataSource channelDataSource = (ChannelDataSource) singletonComponent.channelDataSourceProvider.get();
            fragment.updateManager = (UpdateManager) singletonComponent.updateManagerProvider.get();
        }
    }

    @Override
    public final void z(Activity activity) {
        // Marks the superclass attach callback as called
        T = true;
        boolean sameActivity = true;
        ContextWrapper wrapper = contextWrapper;
        if (wrapper != null) {
            // The wrapper must belong to the activity now attaching; a retained fragment
            // re-attached to a new activity fails the check below.
            if (FragmentComponentManager.findActivity(wrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final f1_2 b() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.b());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
