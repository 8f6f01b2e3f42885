/*
 * Hilt base class for the archive select fragment. It owns the fragment's Hilt component, wraps
 * the fragment's context and layout inflater so lookups go through that component, and sends
 * default view model creation through Hilt's factory. The component manager is created lazily,
 * once; the context wrapper is built on the first attach and then reused. The one-time injection
 * step runs in whichever onAttach overload arrives first, guarded by the injected flag.
 */
package app.tvselect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowArchiveSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltArchiveSelectFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * volatile together with componentManagerLock gives double-checked lazy creation in
     * componentManager().
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public android.content.ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads can run for one attach, and this flag makes the injection block
        // execute only once.
        if (!injected) {
            injected = true;
            ArchiveSelectEntryPoint entryPoint = (ArchiveSelectEntryPoint) generatedComponent();
            TvChannelShowArchiveSelectFragment fragment = (TvChannelShowArchiveSelectFragment) UnsafeCasts.unsafeCast(this);
            // ArchiveSelectEntryPoint declares no members, so this step only resolves the
            // component and performs the cast.
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get an inflater whose context is Hilt's fragment
        // wrapper rather than the plain activity context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check skips synchronization once the manager exists; the recheck inside the
        // lock stops two threads from each creating one.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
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
            // The context-fix flag is read once, at the same moment the wrapper is first built.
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
        // Before attachment super.getContext() is null, and null is returned unless the context
        // fix is disabled; in that case the cached wrapper is returned instead.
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
        // Throws when an existing wrapper belongs to a different activity, meaning this same
        // fragment instance is being attached to a new host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        
        initContextWrapper();
        
        // Inject only once
        if (!injected) {
            injected = true;
            ArchiveSelectEntryPoint entryPoint = (ArchiveSelectEntryPoint) generatedComponent();
            TvChannelShowArchiveSelectFragment fragment = (TvChannelShowArchiveSelectFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }
}
