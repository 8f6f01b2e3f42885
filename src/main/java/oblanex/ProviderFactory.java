/*
 * Provider whose selector picks the product. Selector 0 wraps the delegate lazily into e_2.
 * Selector 1 builds an AppContextHelper, and any other value builds an AppVersionCache.
 */
package oblanex;

import injection.CachingProvider;
import injection.DependencyProvider;

// Provider pattern for dependency injection
public final class ProviderFactory implements DependencyProvider {
    public final int selector;
    public final DependencyProvider delegate;

    public ProviderFactory(DependencyProvider delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return new com.google.android.play.core.oblanex.e_2(CachingProvider.lazy(delegate));
            case 1:
                return new AppContextHelper(((ContextProvider) delegate).getContext());
            // For this branch and case 1, the delegate itself, not its value, must be a
            // ContextProvider. AssetPackComponent reaches this branch with selector 2.
            default:
                return new AppVersionCache(((ContextProvider) delegate).getContext());
        }
    }
}
