/*
 * A Hilt base for StartupFragment. It wraps the fragment's context with a Hilt context wrapper,
 * creates the fragment component lazily, and on attach injects the update manager from the
 * singleton component into the fragment. Both onAttach overloads build the wrapper before
 * injecting, and injection runs once per instance.
 */
package startup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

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

import session.SessionStore;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean fragmentGetContextFixDisabled;
    /**
     * Double-checked locking: volatile makes a manager built under componentLock visible to other
     * threads, so at most one is created.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterSuper = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters handed out by this fragment use a context wrapped by the fragment's component
        // manager.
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
    public Context getContext() {
        // Before attach super.getContext() is null, and null is returned unless the get-context
        // fix is disabled, in which case the code falls through to ensureContextWrapper.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both fields are set together only on the first call; later calls keep the first
            // wrapper even if the base context changes.
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the lookup, so a later onAttach never injects again, even if
            // the first attempt threw.
            injected = true;
            StartupEntryPoint entryPoint = (StartupEntryPoint) generatedComponent();
            StartupFragment fragment = (StartupFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) entryPoint).singletonComponentImpl;
            SessionStore channelDataSource = (SessionStore) singletonComponent.settingsStorageProvider.get();
            // Only updateManager is written into the fragment; the cast to StartupFragment fails
            // for any other subclass.
            fragment.updateManager = (UpdateManager) singletonComponent.updateServiceProvider.get();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The superclass attach callback runs first
        super.onAttach(activity);
        // Reattaching to a different activity trips the state check below; the first attach, with
        // no wrapper yet, always passes.
        boolean sameActivity = true;
        ContextWrapper wrapper = contextWrapper;
        if (wrapper != null) {
            if (FragmentComponentManager.findActivity(wrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
