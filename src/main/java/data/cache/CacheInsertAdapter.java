/*
 * Room insertion adapter that writes whole rows with INSERT OR REPLACE, so a row that conflicts
 * with an existing key overwrites the old one instead of failing. createQuery supplies the column
 * list for each kind, and bind fills the numbered placeholders in exactly that column order. Room
 * compiles the query once per adapter and calls bind for each entity it inserts. ChannelCacheDao
 * builds a kind-0 instance, which insertAll uses for the channel cache.
 */
package data.cache;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.channels.ChannelFavouriteRequest;
import app.channels.TvChannelCacheEntry;
import entity.MediaItem;
import entity.MemorizeProgress;

/**
 * Binds one entity type per kind into an INSERT OR REPLACE: 0 writes TvChannelCacheEntry, 1 writes
 * ChannelFavouriteRequest, any other value writes MediaItem.
 */
public final class CacheInsertAdapter extends androidx.room.EntityInsertionAdapter {
/**
 * Fixed at construction; it chooses both the SQL text and the bind branch, and the two must stay
 * paired or values land in the wrong columns.
 */
public final int kind;
    public final Object owner;

    public CacheInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // Positions 1 to 15 follow the kind-0 column list: the entry's channelId goes into
                // the `id` column, which ChannelCacheQuery reads back as the first constructor
                // argument.
                TvChannelCacheEntry channelCacheEntry = (TvChannelCacheEntry) obj;
                statement.bindLong(1, channelCacheEntry.channelId);
                statement.bindLong(2, channelCacheEntry.orderNumber);
                statement.bindLong(3, channelCacheEntry.number);
                String title = channelCacheEntry.title;
                // Each nullable String is checked first so that a missing value is stored as SQL
                // NULL through bindNull. The same pattern repeats for every nullable text field
                // below.
                if (title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, title);
                }
                String description = channelCacheEntry.description;
                if (description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, description);
                }
                String logo = channelCacheEntry.logo;
                if (logo == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, logo);
                }
                String age = channelCacheEntry.age;
                if (age == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, age);
                }
                // adult is a primitive int and is stored as is, with no null case; the same holds
                // for favorite at position 14.
                statement.bindLong(8, channelCacheEntry.adult);
                String url = channelCacheEntry.url;
                if (url == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, url);
                }
                String genresJson = channelCacheEntry.genresJson;
                if (genresJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, genresJson);
                }
                // The archive bounds are boxed Longs, so a null is kept as NULL rather than
                // collapsing to 0. A non-null value is unboxed when it is passed to bindLong.
                Long archiveMinTimeshift = channelCacheEntry.archiveMinTimeshift;
                if (archiveMinTimeshift == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, archiveMinTimeshift);
                }
                Long archiveMaxTimeshift = channelCacheEntry.archiveMaxTimeshift;
                if (archiveMaxTimeshift == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, archiveMaxTimeshift);
                }
                String archiveUrl = channelCacheEntry.archiveUrl;
                if (archiveUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, archiveUrl);
                }
                statement.bindLong(14, channelCacheEntry.favorite);
                // cachedAt is always bound, which lets oldestCachedAt take MIN over every cached
                // row.
                statement.bindLong(15, channelCacheEntry.cachedAt);
                return;
            case 1:
                // The favourites insert has a single column, so only placeholder 1 is bound.
                statement.bindLong(1, ((ChannelFavouriteRequest) obj).channelId);
                return;
            default:
                // Positions 1 to 19 follow the movies column list in createQuery, ending with the
                // four flattened memorize_ columns.
                MediaItem mediaItem = (MediaItem) obj;
                String movieId = mediaItem.id;
                if (movieId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, movieId);
                }
                String quality = mediaItem.quality;
                if (quality == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, quality);
                }
                String movieTitle = mediaItem.title;
                if (movieTitle == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, movieTitle);
                }
                // dateAdded is a boxed Integer; when present it is unboxed and widened to long for
                // bindLong.
                Integer dateAdded = mediaItem.dateAdded;
                if (dateAdded == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, dateAdded.intValue());
                }
                String poster = mediaItem.poster;
                if (poster == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, poster);
                }
                String rating = mediaItem.rating;
                if (rating == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, rating);
                }
                String movieAge = mediaItem.age;
                if (movieAge == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, movieAge);
                }
                String genres = mediaItem.genres;
                if (genres == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, genres);
                }
                String director = mediaItem.director;
                if (director == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, director);
                }
                String country = mediaItem.country;
                if (country == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, country);
                }
                String ratingMPA = mediaItem.ratingMPA;
                if (ratingMPA == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, ratingMPA);
                }
                String year = mediaItem.year;
                if (year == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, year);
                }
                String time = mediaItem.time;
                if (time == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, time);
                }
                // The boolean is stored as an integer flag: true binds 1 and false binds 0.
                statement.bindLong(14, mediaItem.isFavourite ? 1L : 0L);
                Integer movieAdult = mediaItem.adult;
                if (movieAdult == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, movieAdult.intValue());
                }
                // The embedded progress object is spread over four memorize_ columns, positions 16
                // to 19.
                MemorizeProgress memorizeProgress = mediaItem.memorize;
                if (memorizeProgress != null) {
                    statement.bindLong(16, memorizeProgress.memorizeId);
                    Integer season = memorizeProgress.season;
                    if (season == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindLong(17, season.intValue());
                    }
                    Integer episode = memorizeProgress.episode;
                    if (episode == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindLong(18, episode.intValue());
                    }
                    statement.bindLong(19, memorizeProgress.viewedTime);
                } else {
                    // All four slots are bound explicitly even when there is no progress. Room
                    // reuses the compiled statement for each entity in a batch, so an unbound slot
                    // could keep the value left by the previous item.
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                }
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Any kind other than 0 and 1 falls through to the movies insert, matching the default
        // branch in bind.
        switch (this.kind) {
            case 0:
                // 15 columns and 15 placeholders, in the same order as positions 1 to 15 in bind.
                return "INSERT OR REPLACE INTO `tv_channels_cache` (`id`,`orderNumber`,`number`,`title`,`description`,`logo`,`age`,`adult`,`url`,`genresJson`,`archiveMinTimeshift`,`archiveMaxTimeshift`,`archiveUrl`,`favorite`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `tvChannelsFavourites` (`channelId`) VALUES (?)";
            default:
                // 19 columns and 19 placeholders; the last four hold the embedded progress, bound
                // together at positions 16 to 19.
                return "INSERT OR REPLACE INTO `movies` (`id`,`quality`,`title`,`dateAdded`,`poster`,`rating`,`age`,`genres`,`director`,`country`,`ratingMPA`,`year`,`time`,`isFavourite`,`adult`,`memorize_memorizeId`,`memorize_season`,`memorize_episode`,`memorize_viewedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
