package data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.channels.ChannelFavouriteRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Two things under one name: built from a Context it holds the app's plain preferences (login and
 * password); built from the database it is the DAO of the favourite channels
 * (`tvChannelsFavourites`).
 */
public final class AppSettingsSource implements MessageRepositoryProvider {
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public final RoomDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public AppSettingsSource(Context context) {
        this.preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        this.sharedPreferences = this.preferences;
        this.database = null;
        this.insertAdapter = null;
        this.deleteAdapter = null;
    }

    public AppSettingsSource(RoomDatabase database) {
        this.preferences = null;
        this.sharedPreferences = null;
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 1);
        this.deleteAdapter = new CacheDeleteAdapter(this, (com.ixvoro.iptv.framework.data.db.BestIPTvDb) database, 0);
    }

    public Object getAllFavourites(Continuation<? super List<ChannelFavouriteRequest>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tvChannelsFavourites", 0);
        return RoomCallsKt.execute(new FavouriteIdsQuery(this, query, 0), continuation);
    }

    public Object findFavouriteById(int channelId, Continuation<? super List<ChannelFavouriteRequest>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tvChannelsFavourites WHERE channelId = ?", 1);
        query.bindLong(1, channelId);
        return RoomCallsKt.execute(new FavouriteIdsQuery(this, query, 1), continuation);
    }

    public Object addFavourite(ChannelFavouriteRequest channel, Continuation<? super Unit> continuation) {
        return RoomCallsKt.execute(new FavouriteWriteTask(this, channel, 0), continuation);
    }

    public Object removeFavourite(ChannelFavouriteRequest channel, Continuation<? super Unit> continuation) {
        return RoomCallsKt.execute(new FavouriteWriteTask(this, channel, 1), continuation);
    }
}
