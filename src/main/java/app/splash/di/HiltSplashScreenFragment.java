/*
 * Base class that wires a splash fragment into Hilt. On attach it builds a fragment-scoped context
 * wrapper, then fetches its component and sets the subclass's updateManager field from the
 * singleton component's update provider. getContext hands out the same wrapper,
 * onGetLayoutInflater clones the inflater into it, and the ViewModel factory is wrapped with
 * Hilt's. The component manager is created lazily once, and the injected flag and the wrapper null
 * check make repeat attach calls no-ops.
 */
package app.splash.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.framework.util.update.UpdateManager;
import com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.di.FragmentComponentImpl;

public abstract class HiltSplashScreenFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only with the activity the existing wrapper belongs to;
        // otherwise checkState throws, because the wrapper is never rebuilt.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check inside the lock stops two threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Must run after attach, since it wraps whatever base context super.getContext()
            // returns at that moment.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            SplashScreenFragmentEntryPoint entryPoint = (SplashScreenFragmentEntryPoint) generatedComponent();
            // Assumes this is a BestTvSplashScreenFragment and reads the provider through the
            // concrete component class rather than through the entry point interface.
            UnsafeCasts.<BestTvSplashScreenFragment>unsafeCast(this).updateManager = (UpdateManager) ((FragmentComponentImpl) entryPoint).singletonComponentImpl.updateServiceProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach this returns null, unless the fix flag is disabled, in
        // which case it falls through to the wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
