/*
 * Holds thirteen view-model providers for a view-model-scoped component and exposes them to Hilt
 * as a map keyed by view-model class. Each provider is a ViewModelSwitchingProvider built from the
 * singleton component with its own id from 0 to 12. getHiltViewModelMap ties each provider to a
 * class name. The assisted map is empty.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelRegistry extends ViewModelComponentImpl {

  /**
   * Each field below is created once per registry and shared by every lookup through the map.
   */
  public final ViewModelSwitchingProvider splashScreenViewModel;

  public final ViewModelSwitchingProvider authorizationViewModel;

  public final ViewModelSwitchingProvider personalAccountInfoViewModel;

  public final ViewModelSwitchingProvider alterexStartViewModel;

  public final ViewModelSwitchingProvider startupChannelViewModel;

  public final ViewModelSwitchingProvider startupMenuViewModel;

  public final ViewModelSwitchingProvider archivePlayerViewModel;

  public final ViewModelSwitchingProvider archiveSelectViewModel;

  public final ViewModelSwitchingProvider livePlayerViewModel;

  public final ViewModelSwitchingProvider liveSelectViewModel;

  public final ViewModelSwitchingProvider moviePlayerViewModel;

  public final ViewModelSwitchingProvider elviTorViewModel;

  public final ViewModelSwitchingProvider alterexSelectViewModel;

  /**
   * The id passed to each provider picks which view model it builds, so every id must stay unique
   * and match its field.
   */
  public ViewModelRegistry(SingletonComponentImpl singletonComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    super();
    splashScreenViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 0);
    authorizationViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 1);
    personalAccountInfoViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 2);
    alterexStartViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 3);
    startupChannelViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 4);
    startupMenuViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 5);
    archivePlayerViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 6);
    archiveSelectViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 7);
    livePlayerViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 8);
    liveSelectViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 9);
    moviePlayerViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 10);
    elviTorViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 11);
    alterexSelectViewModel = new ViewModelSwitchingProvider(singletonComponentImpl, 12);
  }

  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Keys are fully qualified class names held as strings; LazyClassKeyMap exposes them as Class
    // keys. The expected size of 13 matches the thirteen put calls, and a duplicate key would make
    // build throw.
    return LazyClassKeyMap.of(ImmutableMap
        .<String, Provider<ViewModel>>builderWithExpectedSize(13)
        .put("com.ixvoro.iptv.presentation.viewmodels.splash.BestTvSplashScreenViewModel",
        splashScreenViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.authorization.NewAuthorizationViewModel",
        authorizationViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.personal_account.PersonalAccountInfoViewModel",
        personalAccountInfoViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.alterex_start.StartAlterexShowSelectViewModel",
        alterexStartViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel",
        startupChannelViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel",
        startupMenuViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.tv.player.archive.TvChannelShowArchivePlayerViewModel",
        archivePlayerViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive.TvChannelShowArchiveSelectViewModel",
        archiveSelectViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel",
        livePlayerViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live.TvChannelShowLiveSelectViewModel",
        liveSelectViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie.AlterexMoviePlayerViewModel",
        moviePlayerViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.alterex.player.series.AlterexElviTorViewModel",
        elviTorViewModel)
        .put("com.ixvoro.iptv.presentation.viewmodels.alterex.select_show.AlterexShowSelectViewModel",
        alterexSelectViewModel)
        .build());
  }

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // An empty map means no view model here is offered through an assisted factory.
    return LazyClassKeyMap.of(ImmutableMap.<String, Object>of());
  }
}
