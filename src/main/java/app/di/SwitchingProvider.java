/*
 * Builds each application-wide dependency on demand, choosing by the integer id it was created
 * with. SingletonComponentImpl makes one instance per id and wraps it in a caching provider, so
 * each case normally runs once. Cases that need other dependencies fetch them through that
 * component's cached providers rather than building them here. For example, id 4 asks for the DAO
 * (id 5), which asks for the database (id 6), and later requests reuse all three.
 */
package app.di;

import account.PersonalAccountRepository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import api.IptvApi;

import kotlin.jvm.internal.Intrinsics;

import com.ixvoro.iptv.framework.data.db.BestIPTvDb;
import com.ixvoro.iptv.framework.data.repository.authorization.NewAuthorizationRepositoryImpl;
import com.ixvoro.iptv.framework.data.repository.personal_account.PersonalAccountRepositoryImpl;
import com.ixvoro.iptv.framework.data.repository.tv.TvChannelCacheRepository;
import com.ixvoro.iptv.framework.data.repository.tv.TvRepositoryImpl;
import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl;
import com.ixvoro.iptv.framework.data.repository.alterex_start.StartAlterexRepositoryImpl;
import com.ixvoro.iptv.framework.util.network.NetworkUtils;
import com.ixvoro.iptv.framework.util.update.UpdateManager;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import data.cache.AppSettingsSource;

import session.SessionStore;

import data.cache.ChannelCacheDao;

import model.channel.TvApi;
import com.ixvoro.iptv.framework.data.repository.tv.NewTvRepositoryImpl;

public final class SwitchingProvider implements Provider {
    public final SingletonComponentImpl singletonComponentImpl;
    public final int providerId;

    public SwitchingProvider(SingletonComponentImpl singletonComponentImpl, int providerId) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.providerId = providerId;
    }

    @Override
    public Object get() {
        // Valid ids are 0 to 12; each matches one provider field set in
        // SingletonComponentImpl.initialize.
        switch (providerId) {
            case 0:
                // A new ContextProvider per call; the SingleCheck wrapper around id 0 keeps the
                // first one.
                return new ContextProvider();
            case 1:
                return new UpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(
                        singletonComponentImpl.applicationContextModule));
            // The same application context is passed both directly and into the settings source.
            case 2:
                return new SessionStore(ApplicationContextModule_ProvideContextFactory.provideContext(
                        singletonComponentImpl.applicationContextModule),
                        new AppSettingsSource(ApplicationContextModule_ProvideContextFactory.provideContext(
                                singletonComponentImpl.applicationContextModule)));
            case 3:
                return new NewAuthorizationRepositoryImpl();
            case 4:
                return new TvChannelCacheRepository((ChannelCacheDao) singletonComponentImpl.tvDaoProvider.get());
            case 5: {
                BestIPTvDb database = (BestIPTvDb) singletonComponentImpl.databaseProvider.get();
                ChannelCacheDao tvChannelCacheDao = database.tvChannelCacheDao();
                // A null DAO fails here with NullPointerException; nothing is cached, so the next
                // request tries again.
                if (tvChannelCacheDao == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return tvChannelCacheDao;
            }
            case 6: {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(
                        singletonComponentImpl.applicationContextModule
                );
                // The database file name is fixed; changing it makes Room open a new, empty file
                // instead of the existing one.
                RoomDatabase.Builder builder = Room.databaseBuilder(context, BestIPTvDb.class, "BestIPTv.db");
                // Room applies these when opening a file at an older schema version; a version
                // step not covered by them makes opening fail, as no fallback is set on this
                // builder.
                builder.addMigrations(BestIPTvDb.MIGRATION_0, BestIPTvDb.MIGRATION_1,
                        BestIPTvDb.MIGRATION_2, BestIPTvDb.MIGRATION_3, BestIPTvDb.MIGRATION_4);
                return (BestIPTvDb) builder.build();
            }
            case 7:
                return new PersonalAccountRepositoryImpl(
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get(),
                        (IptvApi) singletonComponentImpl.newRetrofitApiProvider.get());
            case 8: {
                // The API object is read from a static field. While it is null, the Kotlin helper
                // throws UninitializedPropertyAccessException and the next get retries. Once it is
                // non-null the result is cached, so later changes to NetworkUtils.newApi are not
                // seen here.
                IptvApi api = NetworkUtils.newApi;
                if (api == null) {
                    Intrinsics.throwUninitializedProperty("_newRetrofitAPI");
                    throw null;
                }
                return api;
            }
            case 9:
                return new StartAlterexRepositoryImpl(
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get()
                );
            case 11:
                // Both dependencies are resolved, but the repository takes none of them
                singletonComponentImpl.databaseProvider.get();
                singletonComponentImpl.settingsStorageProvider.get();
                return new NewTvRepositoryImpl();
            // Id 10 pulls id 11 through newTvLocalRepositoryProvider, so a first request for id 10
            // builds ids 6, 2 and 11 in that order, and id 11 then reuses the cached 6 and 2.
            case 10:
                return new TvRepositoryImpl(
                        (BestIPTvDb) singletonComponentImpl.databaseProvider.get(),
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get(),
                        (TvApi) singletonComponentImpl.newTvLocalRepositoryProvider.get()
                );
            case 12:
                return new AlterexRepositoryImpl(
                        (BestIPTvDb) singletonComponentImpl.databaseProvider.get(),
                        (SessionStore) singletonComponentImpl.settingsStorageProvider.get()
                );
            default:
                // Any id outside 0 to 12 throws AssertionError carrying that id.
                throw new AssertionError(providerId);
        }
    }
}
