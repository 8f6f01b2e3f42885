/*
 * Builds a graph of dependency providers in its constructor and serves the final one through
 * get(), which yields an AssetPackFacade. Most providers are wrapped with CachingProvider.scoped
 * before other factories receive them. Two empty instances of this class act as forward
 * references. Factories take them while they are still empty. Only once the providers they stand
 * for exist are those providers assigned to them. Calling get() on any instance whose provider is
 * still null throws IllegalStateException, so nothing may be resolved before the constructor
 * finishes.
 */
package oblanex;

import common.SharedStateProvider;
import injection.CachingProvider;
import injection.DependencyProvider;
import wiring.SelectorFactory;

// Wires the object graph; the two placeholder components get their providers once those exist.
public final class AssetPackComponent implements DependencyProvider {
    /**
     * Null until assigned. A placeholder gets it from the building constructor, and the root
     * instance sets its own at the constructor's end.
     */
    public DependencyProvider provider;

    public AssetPackComponent(GlideDrawableFactory module) {
        ContextProvider context = new ContextProvider(module);
        // ProviderFactory selector 2 produces an AppVersionCache from the context, whatever this
        // variable's name suggests.
        DependencyProvider appContextCache = CachingProvider.scoped(new ProviderFactory(context, 2));
        DependencyProvider storage = CachingProvider.scoped(new PairFactory(context, appContextCache, 0));
        DependencyProvider executorRegistry = CachingProvider.scoped(CursorUtil.EXECUTOR_REGISTRY);
        DependencyProvider executor = CachingProvider.scoped(SharedStateProvider.INSTANCE);
        DependencyProvider crypto = new SelectorFactory(storage, appContextCache, executor, 16);
        DependencyProvider encryptor = CachingProvider.scoped(crypto);
        DependencyProvider executorWrapper = CachingProvider.scoped(new TripleFactory(context, executorRegistry, encryptor, 0));
        DependencyProvider manager = CachingProvider.scoped(new SingleFactory(context, 2));
        // Empty placeholder: many factories below take it as a dependency before the provider it
        // forwards to has been built.
        AssetPackComponent loader = new AssetPackComponent();
        DependencyProvider scheduler = CachingProvider.scoped(CursorUtil.SCHEDULER);
        DependencyProvider executorProvider = new ThreeWayFactory(storage, loader, executorRegistry, scheduler, 1);
        DependencyProvider providers = CachingProvider.scoped(executorProvider);
        // Second placeholder. ServiceFactory selector 0 and SevenWayFactory selector 0 take it
        // before it is filled.
        AssetPackComponent api = new AssetPackComponent();
        DependencyProvider serviceProvider = new ServiceFactory(storage, loader, api, executorRegistry, encryptor, 0);
        DependencyProvider serviceBinder = CachingProvider.scoped(serviceProvider);
        DependencyProvider factory = CachingProvider.scoped(new SingleFactory(storage, 1));
        DependencyProvider ready = CachingProvider.scoped(new SingleFactory(storage, 0));
        DependencyProvider mapper = new SevenWayFactory(storage, loader, providers, scheduler, executorRegistry, executor, encryptor, 1);
        DependencyProvider mapperProvider = CachingProvider.scoped(mapper);
        DependencyProvider builderFactory = CachingProvider.scoped(new PairFactory(storage, loader, 1));
        DependencyProvider builder = CachingProvider.scoped(new ServiceFactory(storage, loader, providers, scheduler, executorRegistry, 1));
        DependencyProvider foreverProvider = CachingProvider.scoped(new ProviderFactory(loader, 0));
        DependencyProvider threeWay = new ThreeWayFactory(providers, storage, foreverProvider, executor, 2);
        DependencyProvider threeWayProvider = CachingProvider.scoped(threeWay);
        DependencyProvider factories = new CompositeFactory(providers, loader, serviceBinder, factory, ready, mapperProvider, builderFactory, builder, threeWayProvider, 1);
        DependencyProvider builders = CachingProvider.scoped(factories);
        DependencyProvider local = CachingProvider.scoped(CursorUtil.LOCAL);
        DependencyProvider remote = CachingProvider.scoped(CursorUtil.REMOTE);
        DependencyProvider assetPack = new CompositeFactory(context, providers, builders, loader, executorRegistry, local, scheduler, remote, encryptor, 0);
        DependencyProvider assetPackProvider = CachingProvider.scoped(assetPack);
        // Each placeholder may be filled only once. api is filled here, after assetPackProvider
        // exists and before the resolver below, which depends on api.
        if (api.provider != null)
            throw new IllegalStateException();
        api.provider = assetPackProvider;
        DependencyProvider resolver = new SevenWayFactory(manager, api, executorRegistry, context, appContextCache, scheduler, encryptor, 0);
        DependencyProvider resolverProvider = CachingProvider.scoped(resolver);
        DependencyProvider cryptoProvider = CachingProvider.scoped(new TripleFactory(context, executorWrapper, resolverProvider, 1));
        // loader is filled last. Its provider reaches api through resolverProvider, so api must
        // already be set for resolution through loader to succeed.
        if (loader.provider != null)
            throw new IllegalStateException();
        loader.provider = cryptoProvider;
        DependencyProvider debugProvider = CachingProvider.scoped(new SingleFactory(context, 3));
        // Only an alias: setters and storage are the same provider.
        DependencyProvider setters = storage;
        DependencyProvider pathResolver = new TenWayFactory(setters, loader, api, debugProvider, providers, executorRegistry, local, scheduler, executor, encryptor);
        DependencyProvider pathProvider = CachingProvider.scoped(pathResolver);
        CachingProvider.scoped(new PairFactory(pathProvider, context, 2));
        DependencyProvider descriptor = CachingProvider.scoped(new ProviderFactory(context, 1));
        // The root: ThreeWayFactory selector 0 builds an AssetPackFacade from the context,
        // storage's c_2, pathProvider's value cast to AssetPackManager, and an AppContextHelper
        // from descriptor.
        this.provider = CachingProvider.scoped(new ThreeWayFactory(context, setters, pathProvider, descriptor, 0));
    }

    @Override
    public Object get() {
        DependencyProvider provider = this.provider;
        if (provider == null)
            throw new IllegalStateException();
        return provider.get();
    }

    /**
     * Creates an empty placeholder, whose provider field must be set before get() is called.
     */
    public AssetPackComponent() {}
}
