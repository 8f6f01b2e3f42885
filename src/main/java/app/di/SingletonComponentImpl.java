/*
 * Application-wide component that owns one lazily filled provider per singleton dependency. The
 * constructor stores the modules and calls initialize, which only wraps SwitchingProvider ids in
 * caching providers, so nothing is built until a first get. Each SwitchingProvider reaches back
 * into this object's provider fields for its dependencies, which makes every repository share the
 * same database, session store and API instances. Child retained and service components come from
 * builders that keep a reference to this object.
 */
package app.di;

import activityretained.ActivityRetainedBuilderImpl;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import javax.inject.Provider;

import modules.AppModule;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import services.ServiceBuilderImpl;

public final class SingletonComponentImpl extends SingletonComponentBase {
    /**
     * Self reference passed to every SwitchingProvider and child builder.
     */
    public final SingletonComponentImpl singletonComponentImpl = this;

    public final ApplicationContextModule applicationContextModule;

    public final AppModule retainedModule;

    public final AppModule serviceModule;

    public Provider contextProvider;

    public Provider updateServiceProvider;

    public Provider settingsStorageProvider;

    public Provider authorizationRepositoryProvider;

    public Provider tvDaoProvider;

    public Provider tvRepositoryProvider;

    public Provider databaseProvider;

    public Provider newRetrofitApiProvider;

    public Provider personalAccountRepositoryProvider;

    public Provider alterexStartRepositoryProvider;

    public Provider newTvLocalRepositoryProvider;

    public Provider newTvRepositoryProvider;

    public Provider alterexRepositoryProvider;

    /**
     * The two AppModule parameters share a type, so swapping the service and retained modules at a
     * call site still compiles; the order is service first, retained second.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
                                  AppModule serviceModuleParam, AppModule retainedModuleParam) {
        this.applicationContextModule = applicationContextModuleParam;
        this.retainedModule = retainedModuleParam;
        this.serviceModule = serviceModuleParam;
        initialize();
    }

    /**
     * Every field must be set before any get call, because SwitchingProvider reads them lazily;
     * the assignment order among them, such as the database before its DAO, does not change
     * results.
     */
    private void initialize() {
        Provider provider = new SwitchingProvider(singletonComponentImpl, 0);
        // Wrap in a caching provider unless it already caches
        if (!(provider instanceof SingleCheck) && !(provider instanceof DoubleCheck)) {
            // SingleCheck caches the first value but, unlike DoubleCheck, does not lock, so
            // concurrent first calls may each run the provider.
            provider = SingleCheck.provider(provider);
        }
        this.contextProvider = provider;
        this.updateServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 1));
        this.settingsStorageProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 2));
        this.authorizationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 3));
        this.databaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 6));
        this.tvDaoProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 5));
        this.tvRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 4));
        this.newRetrofitApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 8));
        this.personalAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 7));
        this.alterexStartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 9));
        this.newTvLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 11));
        this.newTvRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 10));
        this.alterexRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponentImpl, 12));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedBuilderImpl(singletonComponentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceBuilderImpl(singletonComponentImpl);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
        // An empty set supplies no override, so Hilt keeps its default for this flag.
        return ImmutableSet.of();
    }
}
