/*
 * Abstract Room database that declares five numbered migration constants and three DAO accessors;
 * BestIPTvDb_Impl supplies the accessors and caches each DAO it creates.
 */
package com.ixvoro.iptv.framework.data.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import data.cache.AppSettingsSource;

import data.cache.ChannelCacheDao;
import db.MovieDao;

import database.AppMigration;

/**
 * Room database with three DAO accessors.
 */
public abstract class BestIPTvDb extends RoomDatabase {
    /**
     * Indices 0 through 4 each build one AppMigration, held as shared static constants.
     */
    public static final AppMigration MIGRATION_0 = new AppMigration(0);
    public static final AppMigration MIGRATION_1 = new AppMigration(1);
    public static final AppMigration MIGRATION_2 = new AppMigration(2);
    public static final AppMigration MIGRATION_3 = new AppMigration(3);
    public static final AppMigration MIGRATION_4 = new AppMigration(4);

    public abstract @NonNull ChannelCacheDao tvChannelCacheDao();

    public abstract @NonNull MovieDao movieDao();

    public abstract @NonNull AppSettingsSource showDao();
}
