/*
 * Supplies the schema steps that Room's open helper runs for this database: it creates and drops
 * the four app tables, passes create, open and destructive-migration events on to the registered
 * RoomDatabase.Callback entries, and checks the tables it finds against the expected layout. The
 * helper calls createAllTables and then onCreate for a new database, wraps migrations in
 * onPreMigrate and onPostMigrate, uses onValidateSchema to accept or reject the tables, and calls
 * onOpen once the database is ready. createAllTables and onValidateSchema describe the same
 * columns, types, nullability, keys and defaults. A change to one must be made in the other, or
 * validation rejects the database.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl;

import androidx.room.util.DBUtil;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The database instance that these steps reach through its static accessors. Its callback list
     * and its invalidation tracker are both read through this field.
     */
    public final BestIPTvDb_Impl database;

    public RoomSchemaCallback(BestIPTvDb_Impl impl) {
        // Passes schema version 6 to the delegate. This number describes the tables defined below,
        // so it has to change whenever those definitions change.
        super(6);
        this.database = impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase frameworkDb = db;
        // IF NOT EXISTS lets this statement run without failing when the table is already there.
        // isFavourite defaults to 1 and adult defaults to 0. Those DEFAULT clauses must match the
        // default strings expected in onValidateSchema.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`id` TEXT NOT NULL, `quality` TEXT, "
                + "`title` TEXT, `dateAdded` INTEGER, `poster` TEXT, `rating` TEXT, `age` TEXT, `genres` TEXT, "
                + "`director` TEXT, `country` TEXT, `ratingMPA` TEXT, `year` TEXT NOT NULL, "
                + "`time` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL DEFAULT 1, "
                + "`adult` INTEGER DEFAULT 0, `memorize_memorizeId` INTEGER, `memorize_season` INTEGER, "
                + "`memorize_episode` INTEGER, `memorize_viewedTime` INTEGER, PRIMARY KEY(`id`))");
        // The primary key is composite, in the order channelId, tittle, startTime.
        // onValidateSchema expects exactly that order, as key positions 1, 2 and 3.
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `shows` (`channelId` TEXT NOT NULL, `tittle` TEXT NOT NULL, "
                + "`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `viewedTime` INTEGER NOT NULL, "
                + "PRIMARY KEY(`channelId`, `tittle`, `startTime`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `tvChannelsFavourites` (`channelId` INTEGER NOT NULL, "
                + "PRIMARY KEY(`channelId`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `tv_channels_cache` (`id` INTEGER NOT NULL, "
                + "`orderNumber` INTEGER NOT NULL, `number` INTEGER NOT NULL, `title` TEXT NOT NULL, "
                + "`description` TEXT, `logo` TEXT, `age` TEXT, `adult` INTEGER NOT NULL, "
                + "`url` TEXT, `genresJson` TEXT, `archiveMinTimeshift` INTEGER, "
                + "`archiveMaxTimeshift` INTEGER, `archiveUrl` TEXT, `favorite` INTEGER NOT NULL, "
                + "`cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                + "identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row holding the identity hash. Running
        // createAllTables again overwrites that row instead of adding a second one.
        frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e85a58c226419de5e6f87471277a1d72')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase frameworkDb = db;
        // Only the four app tables are dropped here, and room_master_table is left in place.
        frameworkDb.execSQL("DROP TABLE IF EXISTS `movies`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `shows`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `tvChannelsFavourites`");
        frameworkDb.execSQL("DROP TABLE IF EXISTS `tv_channels_cache`");
        // Registered callbacks are told of the destructive migration only when getCallbacks
        // returns non-null. The loop then walks every index below the size from getCallbacks2,
        // calling onDestructiveMigration on the entries from getCallbacks4. An empty list notifies
        // no one.
        if (com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks(this.database) != null) {
            int size = com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks2(this.database).size();
            int i = 0;
            while (i < size) {
                ((RoomDatabase.Callback) com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks4(this.database).get(i)).onDestructiveMigration(db);
                i++;
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // The helper calls this after createAllTables, so each registered callback's onCreate sees
        // the new tables already in place.
        if (com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks5(this.database) != null) {
            int size = com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks6(this.database).size();
            int i = 0;
            while (i < size) {
                ((RoomDatabase.Callback) com.ixvoro.iptv.framework.data.db.BestIPTvDb_Impl.getCallbacks7(this.database).get(i)).onCreate(db);
                i++;
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // setDatabase and initInvalidationTracker run before the loop below. Every registered
        // callback's onOpen therefore comes after both of them.
        BestIPTvDb_Impl.setDatabase(this.database, db);
        BestIPTvDb_Impl.initInvalidationTracker(this.database, db);
        if (BestIPTvDb_Impl.getCallbacks8(this.database) != null) {
            int size = BestIPTvDb_Impl.getCallbacks9(this.database).size();
            int i = 0;
            while (i < size) {
                ((RoomDatabase.Callback) BestIPTvDb_Impl.getCallbacks3(this.database).get(i)).onOpen(db);
                i++;
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before the migration steps; any work DBUtil needs on the old schema has to happen
        // here.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity of 19 is the movies column count. The Column arguments are, in
        // order: name, declared type, not-null flag, position in the primary key (0 means the
        // column is not part of the key), default value as SQL text, and where the column info
        // came from.
        HashMap hashMap = new HashMap(19);
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String) null, 1));
        hashMap.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, (String) null, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, (String) null, 1));
        hashMap.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, (String) null, 1));
        hashMap.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, (String) null, 1));
        hashMap.put("age", new TableInfo.Column("age", "TEXT", false, 0, (String) null, 1));
        hashMap.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, (String) null, 1));
        hashMap.put("director", new TableInfo.Column("director", "TEXT", false, 0, (String) null, 1));
        hashMap.put("country", new TableInfo.Column("country", "TEXT", false, 0, (String) null, 1));
        hashMap.put("ratingMPA", new TableInfo.Column("ratingMPA", "TEXT", false, 0, (String) null, 1));
        hashMap.put("year", new TableInfo.Column("year", "TEXT", true, 0, (String) null, 1));
        hashMap.put("time", new TableInfo.Column("time", "TEXT", true, 0, (String) null, 1));
        // The default string "1" has to equal the DEFAULT 1 clause in createAllTables, or the
        // comparison fails.
        hashMap.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, "1", 1));
        hashMap.put("adult", new TableInfo.Column("adult", "INTEGER", false, 0, "0", 1));
        hashMap.put("memorize_memorizeId", new TableInfo.Column("memorize_memorizeId", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("memorize_season", new TableInfo.Column("memorize_season", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("memorize_episode", new TableInfo.Column("memorize_episode", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("memorize_viewedTime", new TableInfo.Column("memorize_viewedTime", "INTEGER", false, 0, (String) null, 1));
        // The expected table has no foreign keys and no indices. It is compared with what
        // TableInfo.read finds in the live database.
        TableInfo expectedMovies = new TableInfo("movies", hashMap, new HashSet(0), new HashSet(0));
        TableInfo foundMovies = TableInfo.read(db, "movies");
        // Validation stops at the first table that differs, so later tables are not checked. The
        // message shows both the expected and the found description, so the two can be compared.
        if (!expectedMovies.equals(foundMovies)) {
            return new RoomOpenHelper.ValidationResult(false, "movies(com.ixvoro.iptv.framework.data.db.model.entity.alterex.AlterexShowEntity).\n Expected:\n" + expectedMovies + "\n Found:\n" + foundMovies);
        }
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, (String) null, 1));
        // Key positions 1, 2 and 3 reproduce the composite key order (channelId, tittle,
        // startTime) from the CREATE statement.
        hashMap2.put("tittle", new TableInfo.Column("tittle", "TEXT", true, 2, (String) null, 1));
        hashMap2.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, (String) null, 1));
        hashMap2.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, (String) null, 1));
        hashMap2.put("viewedTime", new TableInfo.Column("viewedTime", "INTEGER", true, 0, (String) null, 1));
        TableInfo expectedShows = new TableInfo("shows", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo foundShows = TableInfo.read(db, "shows");
        if (!expectedShows.equals(foundShows)) {
            return new RoomOpenHelper.ValidationResult(false, "shows(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvShowEntity).\n Expected:\n" + expectedShows + "\n Found:\n" + foundShows);
        }
        HashMap hashMap3 = new HashMap(1);
        hashMap3.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, (String) null, 1));
        TableInfo expectedFavourites = new TableInfo("tvChannelsFavourites", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo foundFavourites = TableInfo.read(db, "tvChannelsFavourites");
        if (!expectedFavourites.equals(foundFavourites)) {
            return new RoomOpenHelper.ValidationResult(false, "tvChannelsFavourites(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvChannelFavouriteEntity).\n Expected:\n" + expectedFavourites + "\n Found:\n" + foundFavourites);
        }
        HashMap hashMap4 = new HashMap(15);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        hashMap4.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, (String) null, 1));
        hashMap4.put("number", new TableInfo.Column("number", "INTEGER", true, 0, (String) null, 1));
        hashMap4.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
        hashMap4.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String) null, 1));
        hashMap4.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, (String) null, 1));
        hashMap4.put("age", new TableInfo.Column("age", "TEXT", false, 0, (String) null, 1));
        // Unlike movies.adult, this adult column is NOT NULL and has no default.
        hashMap4.put("adult", new TableInfo.Column("adult", "INTEGER", true, 0, (String) null, 1));
        hashMap4.put("url", new TableInfo.Column("url", "TEXT", false, 0, (String) null, 1));
        hashMap4.put("genresJson", new TableInfo.Column("genresJson", "TEXT", false, 0, (String) null, 1));
        hashMap4.put("archiveMinTimeshift", new TableInfo.Column("archiveMinTimeshift", "INTEGER", false, 0, (String) null, 1));
        hashMap4.put("archiveMaxTimeshift", new TableInfo.Column("archiveMaxTimeshift", "INTEGER", false, 0, (String) null, 1));
        hashMap4.put("archiveUrl", new TableInfo.Column("archiveUrl", "TEXT", false, 0, (String) null, 1));
        hashMap4.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, (String) null, 1));
        hashMap4.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, (String) null, 1));
        TableInfo expectedChannels = new TableInfo("tv_channels_cache", hashMap4, new HashSet(0), new HashSet(0));
        TableInfo foundChannels = TableInfo.read(db, "tv_channels_cache");
        if (!expectedChannels.equals(foundChannels)) {
            return new RoomOpenHelper.ValidationResult(false, "tv_channels_cache(com.ixvoro.iptv.framework.data.db.model.entity.tv.TvChannelCacheEntity).\n Expected:\n" + expectedChannels + "\n Found:\n" + foundChannels);
        }
        // All four tables matched, so the result is valid and carries no message.
        return new RoomOpenHelper.ValidationResult(true, (String) null);
    }
}
