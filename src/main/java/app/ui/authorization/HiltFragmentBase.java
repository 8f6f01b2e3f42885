/*
 * Gives NewAuthorizationFragment its Hilt wiring. On attach, it wraps the host context and then
 * injects updateManager from the generated component, once per instance. The component manager is
 * created lazily behind a lock. getContext hands out the wrapped context. The layout inflater and
 * the view model factory are routed through Hilt's helpers. The wrapper must exist before
 * injection runs, which is why both attach paths call ensureContextWrapper first.
 */
package app.ui.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.framework.util.update.UpdateManager;
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.di.FragmentComponentImpl;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Declared volatile so that the double-checked creation in componentManager publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater G = super.onGetLayoutInflater(bundle);
        return G.cloneInContext(FragmentComponentManager.createContextWrapper(G, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        // The wrapper is created once per instance. The flag is read at the same moment, so later
        // context changes do not update it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // This flag makes injection run only once, even if both onAttach overloads run for the
        // same attach.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The next statement casts this to NewAuthorizationFragment, so any other subclass fails
        // there with a ClassCastException.
        AuthFragmentEntryPoint entryPoint = (AuthFragmentEntryPoint) generatedComponent();
        ((NewAuthorizationFragment) UnsafeCasts.unsafeCast(this)).updateManager = (UpdateManager) ((FragmentComponentImpl) entryPoint).singletonComponentImpl.updateServiceProvider
                .get();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // While detached, this returns null unless the flag is set. When the flag is set, it
        // returns whatever wrapper ensureContextWrapper holds, even with no host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Attaching again to a different activity fails this check, because the instance would
        // keep a wrapper and component built for the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
