/*
 * Activity-level component that hands out child builders and the data for the view model factory.
 * It keeps the singleton and activity-retained components it was built from and passes them to
 * every builder it creates, adding itself for fragments, so all children resolve singletons
 * through the same SingletonComponentImpl. Each builder method returns a fresh builder on every
 * call, and no state changes after construction.
 */
package app.di;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import fragments.FragmentComponentBuilderImpl;
import fragments.ViewComponentBuilderImpl;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Self reference handed to fragment builders so they can reach this activity component.
     */
    public final ActivityComponentImpl activityComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentImpl(
            SingletonComponentImpl singletonComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }


    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The factory gets the view model key set together with a new
        // ViewModelComponentBuilderImpl, so view model components are built from the same
        // singleton and retained components as this activity; each call creates both anew.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    /**
     * Builds the component of views without a fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Unlike the other builders, it receives no component references.
        return new ViewComponentBuilderImpl();
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // LazyClassKeyMap matches Class keys by their names, so the thirteen names are mapped to
        // TRUE as plain strings. Their order follows ids 0 to 12 in ViewModelSwitchingProvider;
        // for example the third name, the personal account view model, is id 2 there.
        return LazyClassKeyMap.of(Maps.toMap(ImmutableSet.of("com.ixvoro.iptv.presentation.viewmodels.splash.BestTvSplashScreenViewModel", "com.ixvoro.iptv.presentation.viewmodels.authorization.NewAuthorizationViewModel", "com.ixvoro.iptv.presentation.viewmodels.personal_account.PersonalAccountInfoViewModel", "com.ixvoro.iptv.presentation.viewmodels.alterex_start.StartAlterexShowSelectViewModel", "com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel", "com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel", "com.ixvoro.iptv.presentation.viewmodels.tv.player.archive.TvChannelShowArchivePlayerViewModel", "com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive.TvChannelShowArchiveSelectViewModel", "com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel", "com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live.TvChannelShowLiveSelectViewModel", "com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie.AlterexMoviePlayerViewModel", "com.ixvoro.iptv.presentation.viewmodels.alterex.player.series.AlterexElviTorViewModel", "com.ixvoro.iptv.presentation.viewmodels.alterex.select_show.AlterexShowSelectViewModel"), key -> Boolean.TRUE));
    }
}
