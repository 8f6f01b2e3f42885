/*
 * Concrete Room database for BestIPTvDb: it builds the SQLite open helper around a schema
 * callback, reports no auto-migrations and no required converters, watches four tables for
 * invalidation, and empties them all on request. Each DAO accessor creates its instance once and
 * caches it in a volatile field. Static helpers expose the protected callback list, the database
 * field and invalidation-tracker setup to code outside the subclass.
 */
package com.ixvoro.iptv.framework.data.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import data.cache.AppSettingsSource;

import data.cache.ChannelCacheDao;
import db.MovieDao;
import db.MovieDao_Impl;
import dao.DbConverters;

import app.database.RoomSchemaCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BestIPTvDb_Impl extends BestIPTvDb {
    // Cached DAO instances; volatile so the unlocked null check in the accessors sees a fully
    // built object published by another thread.
    public volatile ChannelCacheDao tvChannelCacheDaoInstance;

    public volatile MovieDao movieDaoInstance;

    public volatile AppSettingsSource showDaoInstance;

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // RoomOpenHelper takes the schema callback plus an identity hash and a legacy hash, which
        // it compares with those stored in the database file when it opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomSchemaCallback(this), "e85a58c226419de5e6f87471277a1d72", "e186afd4d289917a46950e71cc1ca5e3");
        final Context context = config.context;
        final String _name = config.name;
        // The two trailing false flags leave the no-backup directory and data-loss-on-recovery
        // options off.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, _name, _openCallback, false, false));
    }

    // Returns the protected mCallbacks list of RoomDatabase; getCallbacks2 through getCallbacks9
    // return the very same list.
    public static List getCallbacks(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    public static List getCallbacks2(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Only these four tables are watched, with no shadow or view tables; the names match those
        // emptied in clearAllTables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "movies","shows","tvChannelsFavourites","tv_channels_cache");
    }

    public static List getCallbacks3(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed for this
        // database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            // All four deletes share one transaction, so a failure part way leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `movies`");
            _db.execSQL("DELETE FROM `shows`");
            _db.execSQL("DELETE FROM `tvChannelsFavourites`");
            _db.execSQL("DELETE FROM `tv_channels_cache`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // deletes roll back.
            super.endTransaction();
            // A full WAL checkpoint moves the deletes into the main file before VACUUM shrinks it;
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each class maps to an empty list, so none of them needs a converter instance supplied.
        _typeConvertersMap.put(DbConverters.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelCacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MovieDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppSettingsSource.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    public static List getCallbacks4(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    @NonNull
    public ChannelCacheDao tvChannelCacheDao() {
        // Double-checked locking: the unlocked check skips the monitor once the DAO exists, and
        // the second check inside synchronized stops two threads from each building one.
        if (tvChannelCacheDaoInstance != null) {
            return tvChannelCacheDaoInstance;
        } else {
            synchronized(this) {
                if(tvChannelCacheDaoInstance == null) {
                    tvChannelCacheDaoInstance = new ChannelCacheDao(this);
                }
                return tvChannelCacheDaoInstance;
            }
        }
    }

    public static List getCallbacks5(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    @NonNull
    public MovieDao movieDao() {
        // Same double-checked pattern; here the cached instance is a MovieDao_Impl built over this
        // database.
        if (movieDaoInstance != null) {
            return movieDaoInstance;
        } else {
            synchronized(this) {
                if(movieDaoInstance == null) {
                    movieDaoInstance = new MovieDao_Impl(this);
                }
                return movieDaoInstance;
            }
        }
    }

    public static List getCallbacks6(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    @Override
    @NonNull
    public AppSettingsSource showDao() {
        if (showDaoInstance != null) {
            return showDaoInstance;
        } else {
            synchronized(this) {
                if(showDaoInstance == null) {
                    showDaoInstance = new AppSettingsSource(this);
                }
                return showDaoInstance;
            }
        }
    }

    public static List getCallbacks7(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    public static void setDatabase(BestIPTvDb_Impl $this,
                                   SupportSQLiteDatabase database) {
        // Static setter for the protected mDatabase field; initInvalidationTracker below forwards
        // to the internal tracker setup.
        $this.mDatabase = database;
    }

    public static void initInvalidationTracker(BestIPTvDb_Impl $this, SupportSQLiteDatabase database) {
        $this.internalInitInvalidationTracker(database);
    }

    public static List getCallbacks8(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }

    public static List getCallbacks9(BestIPTvDb_Impl $this) {
        return $this.mCallbacks;
    }
}
