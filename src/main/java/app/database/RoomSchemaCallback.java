package app.database;

import androidx.room.c0_2;
import androidx.room.d0_2;
import androidx.room.z_2;

import com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl;

import db.MovieDao;

import java.util.HashMap;
import java.util.HashSet;

import schema.ColumnSchema;
import schema.TableSchema;

import sqlite.SqlDatabase;

/**
 * Room open helper for this database: creates, drops, opens and validates the four entity tables
 * and records the schema identity hash.
 */
public final class RoomSchemaCallback extends c0_2 {
    public final BestIPTvDb_Impl database;

    public RoomSchemaCallback(BestIPTvDb_Impl impl) {
        // Schema version 6; changing any table below needs this number raised and a matching
        // migration.
        super(6);
        this.database = impl;
    }

    @Override
    public final void createAllTables(SqlDatabase db) {
        androidx.sqlite.db.framework.b_2 frameworkDb = (androidx.sqlite.db.framework.b_2) db;
        // The column list and constraints must match the expected map in onValidateSchema exactly,
        // or validation fails on a freshly created database.
        frameworkDb.l("CREATE TABLE IF NOT EXISTS `movies` (`id` TEXT NOT NULL, `quality` TEXT, "
                + "`title` TEXT, `dateAdded` INTEGER, `poster` TEXT, `rating` TEXT, `age` TEXT, `genres` TEXT, "
                + "`director` TEXT, `country` TEXT, `ratingMPA` TEXT, `year` TEXT NOT NULL, "
                + "`time` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL DEFAULT 1, "
                + "`adult` INTEGER DEFAULT 0, `memorize_memorizeId` INTEGER, `memorize_season` INTEGER, "
                + "`memorize_episode` INTEGER, `memorize_viewedTime` INTEGER, PRIMARY KEY(`id`))");
        frameworkDb.l("CREATE TABLE IF NOT EXISTS `shows` (`channelId` TEXT NOT NULL, `tittle` TEXT NOT NULL, "
                + "`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `viewedTime` INTEGER NOT NULL, "
                + "PRIMARY KEY(`channelId`, `tittle`, `startTime`))");
        frameworkDb.l("CREATE TABLE IF NOT EXISTS `tvChannelsFavourites` (`channelId` INTEGER NOT NULL, "
                + "PRIMARY KEY(`channelId`))");
        frameworkDb.l("CREATE TABLE IF NOT EXISTS `tv_channels_cache` (`id` INTEGER NOT NULL, "
                + "`orderNumber` INTEGER NOT NULL, `number` INTEGER NOT NULL, `title` TEXT NOT NULL, "
                + "`description` TEXT, `logo` TEXT, `age` TEXT, `adult` INTEGER NOT NULL, "
                + "`url` TEXT, `genresJson` TEXT, `archiveMinTimeshift` INTEGER, "
                + "`archiveMaxTimeshift` INTEGER, `archiveUrl` TEXT, `favorite` INTEGER NOT NULL, "
                + "`cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table holds one row keyed 42 with the identity hash that Room compares on
        // open to detect a schema change.
        frameworkDb.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                + "identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running creation again overwrites the hash
        // instead of failing on the key.
        frameworkDb.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e85a58c226419de5e6f87471277a1d72')");
    }

    @Override
    public final void dropAllTables(SqlDatabase db) {
        androidx.sqlite.db.framework.b_2 frameworkDb = (androidx.sqlite.db.framework.b_2) db;
        // Only entity tables are dropped; room_master_table stays and is rewritten when
        // createAllTables runs again.
        frameworkDb.l("DROP TABLE IF EXISTS `movies`");
        frameworkDb.l("DROP TABLE IF EXISTS `shows`");
        frameworkDb.l("DROP TABLE IF EXISTS `tvChannelsFavourites`");
        frameworkDb.l("DROP TABLE IF EXISTS `tv_channels_cache`");
        // Registered callbacks are told of the destructive migration after the tables are gone;
        // with no callback list nothing is notified.
        if (com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks(this.database) != null) {
            int size = com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks2(this.database).size();
            int i = 0;
            while (i < size) {
                ((z_2) com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks4(this.database).get(i)).onDestructiveMigration(db);
                i++;
            }
        }
    }

    @Override
    public final void onCreate(SqlDatabase db) {
        if (com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks5(this.database) != null) {
            int size = com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks6(this.database).size();
            int i = 0;
            while (i < size) {
                ((z_2) com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks7(this.database).get(i)).onCreate(db);
                i++;
            }
        }
    }

    @Override
    public final void onOpen(SqlDatabase db) {
        // The opened handle is stored on the database before invalidation tracking and callbacks
        // run, since both may use it.
        BestIPTvDb_Impl.setDatabase(this.database, (androidx.sqlite.db.framework.b_2) db);
        this.database.internalInitInvalidationTracker(db);
        if (BestIPTvDb_Impl.getCallbacks8(this.database) != null) {
            int size = BestIPTvDb_Impl.getCallbacks9(this.database).size();
            int i = 0;
            while (i < size) {
                ((z_2) BestIPTvDb_Impl.getCallbacks3(this.database).get(i)).onOpen(db);
                i++;
            }
        }
    }

    @Override
    public final void onPostMigrate(SqlDatabase db) {
    }

    @Override
    public final void onPreMigrate(SqlDatabase db) {
        // Runs before the migration steps; any work MovieDao needs on the old schema has to happen
        // here.
        MovieDao.prepareMigration(db);
    }

    @Override
    public final d0_2 onValidateSchema(SqlDatabase db) {
        // Expected movies columns; the first argument is the primary key position (0 means not in
        // the key) and the last is NOT NULL.
        HashMap hashMap = new HashMap(19);
        hashMap.put("id", new ColumnSchema(1, 1, "id", "TEXT", (String) null, true));
        hashMap.put("quality", new ColumnSchema(0, 1, "quality", "TEXT", (String) null, false));
        hashMap.put("title", new ColumnSchema(0, 1, "title", "TEXT", (String) null, false));
        hashMap.put("dateAdded", new ColumnSchema(0, 1, "dateAdded", "INTEGER", (String) null, false));
        hashMap.put("poster", new ColumnSchema(0, 1, "poster", "TEXT", (String) null, false));
        hashMap.put("rating", new ColumnSchema(0, 1, "rating", "TEXT", (String) null, false));
        hashMap.put("age", new ColumnSchema(0, 1, "age", "TEXT", (String) null, false));
        hashMap.put("genres", new ColumnSchema(0, 1, "genres", "TEXT", (String) null, false));
        hashMap.put("director", new ColumnSchema(0, 1, "director", "TEXT", (String) null, false));
        hashMap.put("country", new ColumnSchema(0, 1, "country", "TEXT", (String) null, false));
        hashMap.put("ratingMPA", new ColumnSchema(0, 1, "ratingMPA", "TEXT", (String) null, false));
        hashMap.put("year", new ColumnSchema(0, 1, "year", "TEXT", (String) null, true));
        hashMap.put("time", new ColumnSchema(0, 1, "time", "TEXT", (String) null, true));
        // Defaults are compared as SQL text, so "1" and "0" must match the DEFAULT clauses in
        // createAllTables.
        hashMap.put("isFavourite", new ColumnSchema(0, 1, "isFavourite", "INTEGER", "1", true));
        hashMap.put("adult", new ColumnSchema(0, 1, "adult", "INTEGER", "0", false));
        hashMap.put("memorize_memorizeId", new ColumnSchema(0, 1, "memorize_memorizeId", "INTEGER", (String) null, false));
        hashMap.put("memorize_season", new ColumnSchema(0, 1, "memorize_season", "INTEGER", (String) null, false));
        hashMap.put("memorize_episode", new ColumnSchema(0, 1, "memorize_episode", "INTEGER", (String) null, false));
        hashMap.put("memorize_viewedTime", new ColumnSchema(0, 1, "memorize_viewedTime", "INTEGER", (String) null, false));
        TableSchema expectedMovies = new TableSchema("movies", hashMap, new HashSet(0), new HashSet(0));
        TableSchema foundMovies = TableSchema.read(db, "movies");
        // The first table that differs returns an invalid result carrying both schemas, and the
        // tables after it are not checked.
        if (!expectedMovies.equals(foundMovies)) {
            return new d0_2("movies(com.ixvoro.iptv.framework.data.db.model.entity.alterex.AlterexShowEntity).\n Expected:\n" + expectedMovies + "\n Found:\n" + foundMovies, false);
        }
        HashMap hashMap2 = new HashMap(5);
        // Key positions 1, 2 and 3 follow the PRIMARY KEY(channelId, tittle, startTime) order;
        // reordering either side breaks validation.
        hashMap2.put("channelId", new ColumnSchema(1, 1, "channelId", "TEXT", (String) null, true));
        hashMap2.put("tittle", new ColumnSchema(2, 1, "tittle", "TEXT", (String) null, true));
        hashMap2.put("startTime", new ColumnSchema(3, 1, "startTime", "INTEGER", (String) null, true));
        hashMap2.put("endTime", new ColumnSchema(0, 1, "endTime", "INTEGER", (String) null, true));
        hashMap2.put("viewedTime", new ColumnSchema(0, 1, "viewedTime", "INTEGER", (String) null, true));
        TableSchema expectedShows = new TableSchema("shows", hashMap2, new HashSet(0), new HashSet(0));
        TableSchema foundShows = TableSchema.read(db, "shows");
        if (!expectedShows.equals(foundShows)) {
            return new d0_2("shows(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvShowEntity).\n Expected:\n" + expectedShows + "\n Found:\n" + foundShows, false);
        }
        HashMap hashMap3 = new HashMap(1);
        hashMap3.put("channelId", new ColumnSchema(1, 1, "channelId", "INTEGER", (String) null, true));
        TableSchema expectedFavourites = new TableSchema("tvChannelsFavourites", hashMap3, new HashSet(0), new HashSet(0));
        TableSchema foundFavourites = TableSchema.read(db, "tvChannelsFavourites");
        if (!expectedFavourites.equals(foundFavourites)) {
            return new d0_2("tvChannelsFavourites(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvChannelFavouriteEntity).\n Expected:\n" + expectedFavourites + "\n Found:\n" + foundFavourites, false);
        }
        HashMap hashMap4 = new HashMap(15);
        hashMap4.put("id", new ColumnSchema(1, 1, "id", "INTEGER", (String) null, true));
        hashMap4.put("orderNumber", new ColumnSchema(0, 1, "orderNumber", "INTEGER", (String) null, true));
        hashMap4.put("number", new ColumnSchema(0, 1, "number", "INTEGER", (String) null, true));
        hashMap4.put("title", new ColumnSchema(0, 1, "title", "TEXT", (String) null, true));
        hashMap4.put("description", new ColumnSchema(0, 1, "description", "TEXT", (String) null, false));
        hashMap4.put("logo", new ColumnSchema(0, 1, "logo", "TEXT", (String) null, false));
        hashMap4.put("age", new ColumnSchema(0, 1, "age", "TEXT", (String) null, false));
        hashMap4.put("adult", new ColumnSchema(0, 1, "adult", "INTEGER", (String) null, true));
        hashMap4.put("url", new ColumnSchema(0, 1, "url", "TEXT", (String) null, false));
        hashMap4.put("genresJson", new ColumnSchema(0, 1, "genresJson", "TEXT", (String) null, false));
        hashMap4.put("archiveMinTimeshift", new ColumnSchema(0, 1, "archiveMinTimeshift", "INTEGER", (String) null, false));
        hashMap4.put("archiveMaxTimeshift", new ColumnSchema(0, 1, "archiveMaxTimeshift", "INTEGER", (String) null, false));
        hashMap4.put("archiveUrl", new ColumnSchema(0, 1, "archiveUrl", "TEXT", (String) null, false));
        hashMap4.put("favorite", new ColumnSchema(0, 1, "favorite", "INTEGER", (String) null, true));
        hashMap4.put("cachedAt", new ColumnSchema(0, 1, "cachedAt", "INTEGER", (String) null, true));
        TableSchema expectedChannels = new TableSchema("tv_channels_cache", hashMap4, new HashSet(0), new HashSet(0));
        TableSchema foundChannels = TableSchema.read(db, "tv_channels_cache");
        if (!expectedChannels.equals(foundChannels)) {
            return new d0_2("tv_channels_cache(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvChannelCacheEntity).\n Expected:\n" + expectedChannels + "\n Found:\n" + foundChannels, false);
        }
        // A valid result only when all four tables match.
        return new d0_2((String) null, true);
    }
}
