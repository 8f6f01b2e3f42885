/*
 * Hilt base class for the live select fragment, matching the archive base but resolving
 * LiveSelectEntryPoint. It creates the fragment's component manager lazily, builds and caches a
 * Hilt context wrapper on first attach, clones the layout inflater with that wrapper, and supplies
 * Hilt's default view model factory. Injection runs once, in the first onAttach overload to be
 * called.
 */
package app.tvselect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltLiveSelectFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path, so it is volatile so that a manager published under
     * componentManagerLock is seen fully built.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public android.content.ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The guard is shared with the Activity overload below, so whichever is called first
        // performs the injection and the other skips it.
        if (!injected) {
            injected = true;
            LiveSelectEntryPoint entryPoint = (LiveSelectEntryPoint) generatedComponent();
            TvChannelShowLiveSelectFragment fragment = (TvChannelShowLiveSelectFragment) UnsafeCasts.unsafeCast(this);
            // LiveSelectEntryPoint declares no members, so nothing beyond resolving the component
            // and the cast happens here.
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built on every inflater request, and that wrapper is not the cached
        // contextWrapper.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                // Second null check inside the lock: a thread that waited on the lock finds the
                // manager already built and reuses it.
                if (cachedComponentManager == null) {
                    cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stored so getContext can decide, after detach, whether to return null or keep
            // returning the wrapper.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports no context unless the context fix is disabled, in which case
        // the wrapper is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        android.content.ContextWrapper wrapper = contextWrapper;
        // Compares the activity behind any earlier wrapper with the new one; a mismatch means the
        // fragment was retained across hosts, and the check fails with the message below.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        
        // Does nothing when a wrapper already exists, so a repeat attach to the same activity
        // keeps the original wrapper.
        initContextWrapper();
        
        // Inject only once
        if (!injected) {
            injected = true;
            LiveSelectEntryPoint entryPoint = (LiveSelectEntryPoint) generatedComponent();
            TvChannelShowLiveSelectFragment fragment = (TvChannelShowLiveSelectFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }
}
