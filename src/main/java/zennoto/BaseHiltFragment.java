/*
 * A Hilt base fragment that lazily builds one FragmentComponentManager and wraps the fragment's
 * context in a component-aware wrapper. On first attach it creates that wrapper and then performs
 * a one-time injection step through the generated component. getContext, the default view-model
 * factory and the layout inflater then all go through the wrapper or Hilt's factories. The wrapper
 * must exist before the component is used, which is why each onAttach initializes it first.
 */
package zennoto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Created once, on first attach or on the first getContext that passes its null check, from
     * the fragment's base context.
     */
    public ContextWrapper componentContext;

    /**
     * Set together with componentContext and read by getContext to decide what to return while
     * detached.
     */
    public boolean cntxtFixDisabled;

    /**
     * volatile so the unlocked first check in componentManager sees a fully built instance.
     */
    public volatile FragmentComponentManager cachedComponentManager;

    public final Object componentLock;

    /**
     * Keeps a re-attach from repeating the injection step.
     */
    public boolean injected;

    public BaseHiltFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one ensures only one manager is built.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        // the superclass attach callback runs first
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects a re-attach to a different activity, because the wrapper bound to the first one
        // is kept.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint fragmentEntryPoint = (FragmentEntryPoint) generatedComponent();
            StartAlterexShowSelectFragment startFragment = (StartAlterexShowSelectFragment) UnsafeCasts.unsafeCast(this);
            fragmentEntryPoint.getClass();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Same sequence as the Activity overload, without the same-activity check.
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint fragmentEntryPoint = (FragmentEntryPoint) generatedComponent();
            StartAlterexShowSelectFragment startFragment = (StartAlterexShowSelectFragment) UnsafeCasts.unsafeCast(this);
            fragmentEntryPoint.getClass();
        }
    }

    public final void initializeComponentContext() {
        // Runs only once, so later calls keep the first wrapper even if the base context changes.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.cntxtFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no base context, null is returned unless the context fix is disabled, in which case
        // the cached wrapper is returned or created.
        if (super.getContext() == null && !this.cntxtFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so view models can be created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component-aware wrapper, so views inflated through it see
        // that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
