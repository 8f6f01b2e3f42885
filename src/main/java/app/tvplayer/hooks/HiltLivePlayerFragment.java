/*
 * Gives the live player fragment its Hilt fragment component: a context wrapper, a component
 * manager created on first use under a lock, and a view model factory that Hilt can serve. Both
 * onAttach overloads build the wrapper and look up the component through the injected flag, so
 * that lookup runs at most once. getContext and the layout inflater return the wrapper, not the
 * host context. The key hooks return false, which leaves key handling to whatever calls them.
 */
package app.tvplayer.hooks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowLivePlayerFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import playerui.PlayerHooksEntryPoint;

/**
 * Hilt base class for TvChannelShowLivePlayerFragment that supplies the component context, injection
 * and the view model factory.
 */
public abstract class HiltLivePlayerFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Set once by initializeComponentContext and kept, so later attaches reuse the same wrapper.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads, so the component lookup happens once even when both are
     * called.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PlayerHooksEntryPoint component = (PlayerHooksEntryPoint) generatedComponent();
            TvChannelShowLivePlayerFragment fragment = (TvChannelShowLivePlayerFragment) UnsafeCasts.unsafeCast(this);
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by the fragment see the component's context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Key down on the player view, after the view model handled it; the base adds no handling of its own. */
    public boolean onExternalViewKeyEvent(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    /** Key up on the player view, after the view model handled it; the base adds no handling of its own. */
    public boolean onExternalViewKeyUpEvent(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the unlocked check avoids the lock once the manager exists, and
        // the second check inside the lock stops two threads each creating one.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken at the same moment as the wrapper and never changed, so getContext's rule
            // stays fixed afterwards.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so the fragment's view models can come from
        // either.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once detached, the fragment reports no context unless the fix is disabled. With the fix
        // disabled, the wrapper from the first attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A second attach must come from the activity the existing wrapper belongs to. Otherwise
        // checkState fails with the given message, which stops a retained fragment from keeping an
        // old activity's component.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            PlayerHooksEntryPoint component = (PlayerHooksEntryPoint) generatedComponent();
            TvChannelShowLivePlayerFragment fragment = (TvChannelShowLivePlayerFragment) UnsafeCasts.unsafeCast(this);
            component.getClass();
        }
    }
}
