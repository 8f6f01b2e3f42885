/*
 * Builds one of two objects from five providers, chosen by selector: 0 yields g_2, and any other
 * value yields p_2. Some providers are resolved during get() and cast to the type their position
 * expects. Others are passed on wrapped by CachingProvider.lazy without get() being called on them
 * here. The expected type at each position differs between the two cases, so callers must wire the
 * providers to match the selector.
 */
package oblanex;

import injection.CachingProvider;
import injection.DependencyProvider;

// Factory with five dependencies
public final class ServiceFactory implements DependencyProvider {
    public final int selector;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final DependencyProvider fifthProvider;

    /**
     * The second argument is typed AssetPackComponent so that callers pass a placeholder. This
     * class only wraps it lazily and never calls its get(), so it may still be empty here.
     */
    public ServiceFactory(DependencyProvider first, AssetPackComponent second, DependencyProvider third,
            DependencyProvider fourth, DependencyProvider fifth, int selector) {
        this.selector = selector;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                // Selector 0 resolves the first, fourth and fifth providers now, as c_2,
                // PackProgressMap and PackInfo. The second and third are wrapped lazily, and
                // AssetPackComponent wires the api placeholder as the third.
                return new com.google.android.play.core.oblanex.g_2(
                        (com.google.android.play.core.oblanex.c_2) firstProvider.get(),
                        CachingProvider.lazy(secondProvider),
                        CachingProvider.lazy(thirdProvider),
                        (PackProgressMap) fourthProvider.get(),
                        (PackInfo) fifthProvider.get()
                );
            default:
                // Other selectors resolve the third provider to k_2 and wrap the fourth lazily,
                // which reverses their handling in case 0.
                return new com.google.android.play.core.oblanex.p_2(
                        (com.google.android.play.core.oblanex.c_2) firstProvider.get(),
                        CachingProvider.lazy(secondProvider),
                        (com.google.android.play.core.oblanex.k_2) thirdProvider.get(),
                        CachingProvider.lazy(fourthProvider),
                        (PackProgressMap) fifthProvider.get()
                );
        }
    }
}
