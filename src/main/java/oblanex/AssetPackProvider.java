/*
 * Assembles an AssetPackManager on each get() call from ten injected providers. Eight of them are
 * resolved right away and their results cast to concrete types. The storage and executor providers
 * are not called here; each is handed on wrapped by Lazies.lazy. The manager receives only the
 * core path, the lazy storage, the session value and the lazy executor.
 */
package oblanex;

import internal.Lazies;
import internal.Lazy;
import internal.Provider;
import packlist.PackList;
import results.ResultStore;

// Builds the asset pack manager from its providers.
public final class AssetPackProvider implements Provider {
    public final Provider corePathProvider;
    public final Provider storageProvider;
    public final Provider sessionProvider;
    public final Provider packListProvider;
    public final Provider statusProvider;
    public final Provider listenerProvider;
    public final Provider taskProvider;
    public final Provider executorProvider;
    public final Provider resultProvider;
    public final Provider stateProvider;
    /**
     * Storage and session must be DelegateProvider instances, though the fields keep them as plain
     * Provider. Nothing is resolved during construction, so building this object never calls any
     * provider.
     */
    public AssetPackProvider(Provider corePathProvider,
                             DelegateProvider storageProvider,
                             DelegateProvider sessionProvider,
                             Provider packListProvider,
                             Provider statusProvider,
                             Provider listenerProvider,
                             Provider taskProvider,
                             Provider executorProvider,
                             Provider resultProvider,
                             Provider stateProvider) {
        this.corePathProvider = corePathProvider;
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.packListProvider = packListProvider;
        this.statusProvider = statusProvider;
        this.listenerProvider = listenerProvider;
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
        this.resultProvider = resultProvider;
        this.stateProvider = stateProvider;
    }
    /**
     * A new manager is built on every call, and every eager provider's get() runs again, so the
     * values depend on how each provider caches. A provider that returns an object of the wrong
     * type fails here with ClassCastException, before any manager exists.
     */
    @Override
    public final Object get() {
        Object corePath = corePathProvider.get();
        Lazy storage = Lazies.lazy(storageProvider);
        Object session = sessionProvider.get();
        PackList packList = (PackList) packListProvider.get();
        Object status = statusProvider.get();
        Object listener = listenerProvider.get();
        Object task = taskProvider.get();
        Lazy executor = Lazies.lazy(executorProvider);
        ResultStore result = (ResultStore) resultProvider.get();
        Object state = stateProvider.get();
        Object logger = AssetPackManager.logger;
        com.google.android.play.core.assetpacks.c_2 corePathValue = (com.google.android.play.core.assetpacks.c_2) corePath;
        com.google.android.play.core.assetpacks.b_2 sessionValue = (com.google.android.play.core.assetpacks.b_2) session;
        com.google.android.play.core.assetpacks.k_2 statusValue = (com.google.android.play.core.assetpacks.k_2) status;
        PackProgressMap progressMap = (PackProgressMap) listener;
        PackTaskRunner taskRunner = (PackTaskRunner) task;
        PackStateStore stateStore = (PackStateStore) state;
        return new AssetPackManager(corePathValue, storage, sessionValue, executor);
    }
}
