/*
 * A Provider that builds an object according to kind. Kind 0 creates an a_2 from the context and
 * two suppliers it resolves at once. Any other kind returns a PackStateCallback taken from one of
 * two suppliers, chosen by whether a local testing directory exists. The constructor only accepts
 * a ContextProvider for the context, so the casts in get() hold.
 */
package oblanex;

import android.content.Context;

import common.Lazy;
import common.LazyProvider;
import common.Provider;
import formatting.TimeFormatter;

public final class ServiceFactory2 implements Provider {

    public final int kind;

    public final Provider contextSupplier;

    public final Provider primarySupplier;

    public final Provider fallbackSupplier;

    public ServiceFactory2(ContextProvider contextProvider, Provider primary, Provider fallback, int kind) {
        this.kind = kind;
        this.contextSupplier = contextProvider;
        this.primarySupplier = primary;
        this.fallbackSupplier = fallback;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider fallbackSupplier = this.fallbackSupplier;
        Provider primarySupplier = this.primarySupplier;
        Provider contextSupplier = this.contextSupplier;
        switch (kind) {
            default:
                Context context = ((ContextProvider) contextSupplier).getContext();
                // Both suppliers are wrapped so that get() runs only on the one picked below;
                // ensureNotNull checks the pick before it is returned.
                Lazy asLazy = LazyProvider.of(primarySupplier);
                Lazy asLazy2 = LazyProvider.of(fallbackSupplier);
                // the primary service is used unless a local testing directory is present
                PackStateCallback installer = GlideDrawableFactory.getLocalTestingDir(context) == null
                        ? (PackStateCallback) ((LazyProvider) asLazy).get()
                        : (PackStateCallback) ((LazyProvider) asLazy2).get();
                TimeFormatter.ensureNotNull(installer);
                return installer;
            case 0:
                Context ctx = ((ContextProvider) contextSupplier).getContext();
                // Both suppliers are resolved here and cast to PackProgressMap and PackInfo.
                Object progressMap = primarySupplier.get();
                Object info = fallbackSupplier.get();
                return new com.google.android.play.core.oblanex.a_2(ctx, (PackProgressMap) progressMap, (PackInfo) info);
        }
    }
}
