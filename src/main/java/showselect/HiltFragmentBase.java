/*
 * Connects the show-select fragment to Hilt. It lazily builds one FragmentComponentManager, wraps
 * the host context so that getContext and the layout inflater go through that wrapper, and runs a
 * one-time injection step. Both onAttach overloads share the injected flag and the context
 * wrapper. Whichever overload runs first does the setup, and later calls skip it. The Activity
 * overload also rejects a second attach to a different activity. The default ViewModel factory is
 * routed through Hilt's fragment factory.
 */
package showselect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built once and then kept; getContext returns this wrapper instead of the raw context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read when the wrapper is built. When true, getContext keeps returning the wrapper even after
     * super.getContext() becomes null.
     */
    public boolean contextFixDisabled;

    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built manager;
     * componentLock guards its creation.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Ensures the injection step runs once per fragment instance, even though both onAttach
     * overloads can fire.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Calling generatedComponent creates the component through componentManager if needed.
            // The cast throws ClassCastException if the component does not implement
            // ShowSelectEntryPoint.
            ShowSelectEntryPoint entryPoint = (ShowSelectEntryPoint) generatedComponent();
            AlterexShowSelectFragment fragment = UnsafeCasts.unsafeCast(this);
            // the entry point declares no injection methods
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt context wrapper makes views inflated by this fragment
        // receive a context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both saw null from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper and reads the flag. Later calls, including those
        // from a later attach, keep both values.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, as Fragment does by default, unless the flag was read
        // as disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // A null wrapper means no earlier setup. Otherwise the wrapper must resolve to this same
        // activity, because the wrapper is never rebuilt. checkState throws IllegalStateException
        // on a mismatch.
        boolean sameActivity = currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity;
        Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ShowSelectEntryPoint entryPoint = (ShowSelectEntryPoint) generatedComponent();
            AlterexShowSelectFragment fragment = UnsafeCasts.unsafeCast(this);
            // the entry point declares no injection methods
            entryPoint.getClass();
        }
    }
}
