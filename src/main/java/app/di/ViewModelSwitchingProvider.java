/*
 * Creates a new view model on every get call, choosing the class by the id it was constructed
 * with. All dependencies come from SingletonComponentImpl: the application context straight from
 * its module, and each repository from a cached provider field. So every call yields a separate
 * view model, but all view models share the same repositories, session store and update manager.
 * Ids 0 to 12 follow the order of the class names in ActivityComponentImpl.getViewModelKeys. A
 * first request can build a whole chain of singletons; for example, id 0 triggers the session
 * store, the authorization repository, the channel cache repository with its DAO and database, and
 * the update manager.
 */
package app.di;

import account.PersonalAccountRepository;

import auth.AuthorizationRepository;

import com.ixvoro.iptv.framework.data.repository.tv.TvChannelCacheRepository;
import com.ixvoro.iptv.framework.util.update.UpdateManager;
import com.ixvoro.iptv.presentation.viewmodels.authorization.NewAuthorizationViewModel;
import com.ixvoro.iptv.presentation.viewmodels.personal_account.PersonalAccountInfoViewModel;
import com.ixvoro.iptv.presentation.viewmodels.splash.BestTvSplashScreenViewModel;
import com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel;
import com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel;
import com.ixvoro.iptv.presentation.viewmodels.tv.player.archive.TvChannelShowArchivePlayerViewModel;
import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel;
import com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive.TvChannelShowArchiveSelectViewModel;
import com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live.TvChannelShowLiveSelectViewModel;
import com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie.AlterexMoviePlayerViewModel;
import com.ixvoro.iptv.presentation.viewmodels.alterex.player.series.AlterexElviTorViewModel;
import com.ixvoro.iptv.presentation.viewmodels.alterex.select_show.AlterexShowSelectViewModel;
import com.ixvoro.iptv.presentation.viewmodels.alterex_start.StartAlterexShowSelectViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import videotekastart.AlterexStartRepository;
import session.SessionStore;
import model.channel.TvRepository;
import repository.VideotekaRepository;

public final class ViewModelSwitchingProvider implements Provider {
    public final SingletonComponentImpl singletonComponentImpl;
    public final int viewModelId;

    public ViewModelSwitchingProvider(SingletonComponentImpl singletonComponentImpl, int viewModelId) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.viewModelId = viewModelId;
    }

    @Override
    public Object get() {
        // Cases are listed out of numeric order; the switch dispatches by value, so their order
        // here has no effect.
        switch (viewModelId) {
            case 6:
                // Ids 4 and 6 to 9 all take the context and the repository from
                // newTvRepositoryProvider, which is built from the database, the session store and
                // newTvLocalRepositoryProvider.
                return new TvChannelShowArchivePlayerViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (TvRepository) singletonComponentImpl.newTvRepositoryProvider.get()
                );
            case 7:
                return new TvChannelShowArchiveSelectViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (TvRepository) singletonComponentImpl.newTvRepositoryProvider.get()
                );
            case 8:
                return new TvChannelShowLivePlayerViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (TvRepository) singletonComponentImpl.newTvRepositoryProvider.get()
                );
            case 9:
                return new TvChannelShowLiveSelectViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (TvRepository) singletonComponentImpl.newTvRepositoryProvider.get()
                );
            case 10:
                // The first request here builds the repository behind alterexRepositoryProvider,
                // which in turn opens the database and session store if no earlier request did.
                return new AlterexMoviePlayerViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (VideotekaRepository) singletonComponentImpl.alterexRepositoryProvider.get()
                );
            case 11:
                return new AlterexElviTorViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (VideotekaRepository) singletonComponentImpl.alterexRepositoryProvider.get()
                );
            // Ids 10 to 12 share one alterex repository instance.
            case 12:
                return new AlterexShowSelectViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (VideotekaRepository) singletonComponentImpl.alterexRepositoryProvider.get()
                );
            case 0:
                // Takes five dependencies, the most of any case. The casts check types only at run
                // time, so a provider field wired to the wrong id fails here with
                // ClassCastException.
                return new BestTvSplashScreenViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get(),
                        (AuthorizationRepository) singletonComponentImpl.authorizationRepositoryProvider.get(),
                        (TvChannelCacheRepository) singletonComponentImpl.tvRepositoryProvider.get(),
                        (UpdateManager) singletonComponentImpl.updateServiceProvider.get()
                );
            case 1:
                // Same dependencies as id 0 minus the update manager, in a different parameter
                // order: the authorization repository comes before the session store.
                return new NewAuthorizationViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (AuthorizationRepository) singletonComponentImpl.authorizationRepositoryProvider.get(),
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get(),
                        (TvChannelCacheRepository) singletonComponentImpl.tvRepositoryProvider.get()
                );
            case 2:
                // The personal account repository is built from the cached session store and the
                // API object from NetworkUtils, so a null API makes this request throw.
                return new PersonalAccountInfoViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (PersonalAccountRepository) singletonComponentImpl.personalAccountRepositoryProvider.get()
                );
            case 3:
                // The only case without the application context; it takes the start repository and
                // the session store.
                return new StartAlterexShowSelectViewModel(
                        (AlterexStartRepository) singletonComponentImpl.alterexStartRepositoryProvider.get(),
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get()
                );
            case 4:
                return new StartupFragmentChannelViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (TvRepository) singletonComponentImpl.newTvRepositoryProvider.get()
                );
            case 5:
                // Uses three repository providers, so a first request may build the database, the
                // session store and the API object in one call.
                return new StartupFragmentMenuViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule),
                        (VideotekaRepository) singletonComponentImpl.alterexRepositoryProvider.get(),
                        (AlterexStartRepository) singletonComponentImpl.alterexStartRepositoryProvider.get(),
                        (PersonalAccountRepository) singletonComponentImpl.personalAccountRepositoryProvider.get()
                );
            default:
                // An id outside 0 to 12 throws AssertionError carrying that id.
                throw new AssertionError(viewModelId);
        }
    }
}
