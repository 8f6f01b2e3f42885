/*
 * Builds one of three objects from four providers, chosen by selector. Each position expects a
 * fixed type per selector, enforced only by casts at get() time. Selector 0 yields AssetPackFacade
 * and selector 1 yields k_2. Any other value yields l_2, which itself takes a k_2. In
 * AssetPackComponent, a selector-1 instance feeds a selector-2 instance this way.
 */
package oblanex;

import common.SharedState;
import injection.CachingProvider;
import injection.DependencyProvider;
import injection.LazyValue;

// Multi-dependency factory
public final class ThreeWayFactory implements DependencyProvider {
    public final int selector;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;

    public ThreeWayFactory(DependencyProvider first, DependencyProvider second, DependencyProvider third,
            DependencyProvider fourth, int selector) {
        this.selector = selector;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                // Selector 0 casts the first provider itself to ContextProvider. The other three
                // are resolved and cast to c_2, AssetPackManager and AppContextHelper, and
                // AssetPackComponent's root uses this case.
                return new AssetPackFacade(
                        ((ContextProvider) firstProvider).getContext(),
                        (com.google.android.play.core.oblanex.c_2) secondProvider.get(),
                        (AssetPackManager) thirdProvider.get(),
                        (AppContextHelper) fourthProvider.get()
                );
            case 1: {
                // Selector 1 resolves the first and third providers immediately and passes the
                // second lazily.
                Object service = firstProvider.get();
                LazyValue lazyService = CachingProvider.lazy(secondProvider);
                Object progressMap = thirdProvider.get();
                CachingProvider.lazy(fourthProvider);
                return new com.google.android.play.core.oblanex.k_2(
                        (com.google.android.play.core.oblanex.c_2) service,
                        lazyService,
                        (PackProgressMap) progressMap
                );
            }
            default:
                // For example, AssetPackComponent's selector 2 passes a selector-1 ThreeWayFactory
                // (k_2), storage (c_2), ProviderFactory selector 0 (e_2) and SharedStateProvider,
                // which matches these four casts.
                return new com.google.android.play.core.oblanex.l_2(
                        (com.google.android.play.core.oblanex.k_2) firstProvider.get(),
                        (com.google.android.play.core.oblanex.c_2) secondProvider.get(),
                        (com.google.android.play.core.oblanex.e_2) thirdProvider.get(),
                        (SharedState) fourthProvider.get()
                );
        }
    }
}
