/*
 * A Provider whose get() builds a new object on every call from nine suppliers. The kind field
 * picks what is built: 0 yields a b_2 and any other value an h_2. In each branch some suppliers
 * are resolved at once and others are only wrapped with LazyProvider.of, and the resolved objects
 * are cast to the types the target constructor takes. A supplier of the wrong runtime type fails
 * with ClassCastException at its cast.
 */
package oblanex;

import android.content.Context;

import common.Lazy;
import common.LazyProvider;
import common.Provider;

public final class ManagerFactory implements Provider {

    public final int kind;

    public final Provider contextProvider;

    public final Provider storageProvider;

    public final Provider httpProvider;

    public final Provider packRegistry;

    public final Provider stateProvider;

    public final Provider sessionProvider;

    public final Provider fileProvider;

    public final Provider executorProvider;

    public final Provider logProvider;

    public ManagerFactory(Provider contextSupplier, Provider storageDirSupplier, Provider downloaderSupplier, Provider packRegistrySupplier, Provider stateManagerSupplier, Provider sessionStoreSupplier, Provider cancellationSupplier, Provider executorSupplier, Provider backgroundExecutorSupplier, int kind) {
        // Suppliers are stored by position, first to contextProvider and ninth to logProvider;
        // several field names differ from their parameter names, so position decides each
        // supplier's role.
        this.kind = kind;
        this.contextProvider = contextSupplier;
        this.storageProvider = storageDirSupplier;
        this.httpProvider = downloaderSupplier;
        this.packRegistry = packRegistrySupplier;
        this.stateProvider = stateManagerSupplier;
        this.sessionProvider = sessionStoreSupplier;
        this.fileProvider = cancellationSupplier;
        this.executorProvider = executorSupplier;
        this.logProvider = backgroundExecutorSupplier;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider backgroundExecutorSupplier = this.logProvider;
        Provider executorSupplier = this.executorProvider;
        Provider cancellationSupplier = this.fileProvider;
        Provider sessionStoreSupplier = this.sessionProvider;
        Provider stateManagerSupplier = this.stateProvider;
        Provider packRegistrySupplier = this.packRegistry;
        Provider downloaderSupplier = this.httpProvider;
        Provider storageDirSupplier = this.storageProvider;
        Provider contextSupplier = this.contextProvider;
        switch (kind) {
            default:
                // Any kind but 0: only the second supplier is wrapped lazily, and the other eight
                // are resolved here in argument order.
                Object contextObj = contextSupplier.get();
                Lazy storageDirAsLazy = LazyProvider.of(storageDirSupplier);
                Object downloaderObj = downloaderSupplier.get();
                Object packRegistryObj = packRegistrySupplier.get();
                Object stateManagerObj = stateManagerSupplier.get();
                Object sessionStoreObj = sessionStoreSupplier.get();
                Object cancellationObj = cancellationSupplier.get();
                Object executorSupplierObj = executorSupplier.get();
                Object backgroundExecutorObj = backgroundExecutorSupplier.get();
                return new com.google.android.play.core.oblanex.h_2((com.google.android.play.core.oblanex.k_2) contextObj, storageDirAsLazy, (com.google.android.play.core.oblanex.g_2) downloaderObj, (com.google.android.play.core.oblanex.s_2) packRegistryObj, (com.google.android.play.core.oblanex.m_2) stateManagerObj, (com.google.android.play.core.oblanex.n_2) sessionStoreObj, (com.google.android.play.core.oblanex.o_2) cancellationObj, (com.google.android.play.core.oblanex.p_2) executorSupplierObj, (com.google.android.play.core.oblanex.l_2) backgroundExecutorObj);
            case 0:
                // Kind 0 needs the first supplier to be a ContextProvider, because it is cast and
                // asked for its context directly instead of through get().
                Context mContext = ((ContextProvider) contextSupplier).getContext();
                Object oAsLazy = storageDirSupplier.get();
                Object resourceInfoProvider = downloaderSupplier.get();
                // In this branch the fourth, seventh and eighth suppliers are wrapped lazily; the
                // second, third, fifth, sixth and ninth are resolved now.
                Lazy queueRegistryRef = LazyProvider.of(packRegistrySupplier);
                Object backgroundExecutorObj2 = stateManagerSupplier.get();
                Object packStateManagerObj = sessionStoreSupplier.get();
                Lazy mUserCallback = LazyProvider.of(cancellationSupplier);
                Lazy mIsUserCallbackSet = LazyProvider.of(executorSupplier);
                Object executorObj = backgroundExecutorSupplier.get();
                return new com.google.android.play.core.oblanex.b_2(mContext, (com.google.android.play.core.oblanex.k_2) oAsLazy, (com.google.android.play.core.oblanex.h_2) resourceInfoProvider, queueRegistryRef, (PackProgressMap) backgroundExecutorObj2, (PackStateRegistry) packStateManagerObj, mUserCallback, mIsUserCallbackSet, (PackInfo) executorObj);
        }
    }
}
