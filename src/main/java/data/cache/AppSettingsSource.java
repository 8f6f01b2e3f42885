/*
 * Reads and writes favourite channel ids through Room. Each query or write is wrapped in a
 * Callable and run by execute on the IO dispatcher, which suspends the caller until the job
 * returns. The constructor decides which fields are set: the RoomDatabase one creates the insert
 * and delete adapters, and the Context one opens the private AppSettings preferences and leaves
 * the database side null. The DAO methods therefore need an instance built from a database.
 */
package data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.channels.ChannelFavouriteRequest;

import com.ixvoro.iptv.framework.data.db.BestIPTvDb;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Favourite channels DAO over table tvChannelsFavourites (one channelId per row). Built from a
 * Context instead, the same name holds the app's plain preferences (login and password).
 */
public final class AppSettingsSource implements MessageRepositoryProvider {
    public final RoomDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public AppSettingsSource(Context context) {
        this.preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        // Both fields point at the same SharedPreferences object.
        this.sharedPreferences = this.preferences;
        this.database = null;
        this.insertAdapter = null;
        this.deleteAdapter = null;
    }

    public AppSettingsSource(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 1);
        // The cast throws ClassCastException unless the database is a BestIPTvDb.
        this.deleteAdapter = new CacheDeleteAdapter(this, (BestIPTvDb) database, 0);
        this.preferences = null;
        this.sharedPreferences = null;
    }

    /**
     * Runs the Room job off the main thread and resumes the caller with its result.
     */
    private static Object execute(final Callable callable, Continuation $completion) {
        // withContext suspends until the block returns, then passes its result or its exception
        // back to the caller.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
            // Callable.call may throw checked exceptions: unchecked ones pass through unchanged,
            // and checked ones are wrapped in RuntimeException.
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, $completion);
    }

    public Object getAllFavourites(Continuation<? super List<ChannelFavouriteRequest>> $completion) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tvChannelsFavourites", 0);
        return execute(new FavouriteIdsQuery(this, query, 0), $completion);
    }

    public Object findFavouriteById(int channelId, Continuation<? super List<ChannelFavouriteRequest>> $completion) {
        // The second argument of acquire is the number of bind arguments, and bindLong below fills
        // argument 1 because SQLite numbers them from 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tvChannelsFavourites WHERE channelId = ?", 1);
        query.bindLong(1, channelId);
        return execute(new FavouriteIdsQuery(this, query, 1), $completion);
    }

    public Object addFavourite(ChannelFavouriteRequest channelFavouriteRequest, Continuation<? super Unit> $completion) {
        // Adding and removing share FavouriteWriteTask and differ only in the mode, 0 here and 1
        // in removeFavourite.
        return execute(new FavouriteWriteTask(this, channelFavouriteRequest, 0), $completion);
    }

    public Object removeFavourite(ChannelFavouriteRequest channelFavouriteRequest, Continuation<? super Unit> $completion) {
        return execute(new FavouriteWriteTask(this, channelFavouriteRequest, 1), $completion);
    }
}
