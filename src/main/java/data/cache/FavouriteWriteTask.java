/*
 * Adds or removes one favourite channel inside a Room transaction on the AppSettingsSource's
 * database. Kind 0 inserts the request through the holder's insertAdapter, and any other kind
 * passes it to the holder's deleteAdapter. Both paths return Unit, so the task fits any runner
 * that expects a Callable result.
 */
package data.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.channels.ChannelFavouriteRequest;

public final class FavouriteWriteTask implements Callable {
public final int kind;
    public final AppSettingsSource holder;
    public final ChannelFavouriteRequest entity;

    public FavouriteWriteTask(AppSettingsSource appSettingsSource, ChannelFavouriteRequest channelFavouriteRequest, int kind) {
        this.kind = kind;
        this.holder = appSettingsSource;
        this.entity = channelFavouriteRequest;
    }

    /**
     * Both branches follow the same steps: begin, write, mark successful, then end in a finally
     * block. If the write throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * change back.
     */
    public final Unit execute() {
        Unit done = Unit.INSTANCE;
        int kind = this.kind;
        final ChannelFavouriteRequest channelFavouriteRequest = this.entity;
        final AppSettingsSource appSettingsSource = this.holder;
        switch (kind) {
            case 0:
                ((RoomDatabase) appSettingsSource.database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) appSettingsSource.insertAdapter).insert(channelFavouriteRequest);
                    ((RoomDatabase) appSettingsSource.database).setTransactionSuccessful();
                    return done;
                } finally {
                    ((RoomDatabase) appSettingsSource.database).endTransaction();
                }
            default:
                ((RoomDatabase) appSettingsSource.database).beginTransaction();
                try {
                    ((EntityDeletionOrUpdateAdapter) appSettingsSource.deleteAdapter).handle(channelFavouriteRequest);
                    ((RoomDatabase) appSettingsSource.database).setTransactionSuccessful();
                    return done;
                } finally {
                    ((RoomDatabase) appSettingsSource.database).endTransaction();
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return execute();
            default:
                return execute();
        }
    }
}
