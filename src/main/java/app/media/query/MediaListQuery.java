/*
 * Runs a prepared Room query against the database taken from a holder and turns each result row
 * into a MediaItem, attaching a MemorizeProgress when any of the row's memorize_ columns holds a
 * value. call() hands the work to readRows(), which switches on kind; each of its four branches
 * reads the same nineteen columns by name and maps them the same way. Data flows from
 * holder.database through QueryRunner into a Cursor, then row by row into an ArrayList that goes
 * back to the caller. Every readRows() run closes the cursor and releases the query, so one
 * instance serves a single call.
 */
package app.media.query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import db.QueryRunner;

import entity.MediaItem;
import entity.MemorizeProgress;

import util.CursorHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements Callable so the whole read can be handed to whatever invokes call(); because the
 * Callable and ArrayList types are raw, callers receive an untyped list whose elements are
 * MediaItem objects.
 */
public final class MediaListQuery implements Callable {
    /**
     * Branch selector read by both readRows() and call(); 0, 1 and 2 have their own cases and
     * every other value falls to the default branch.
     */
    public final int kind;
    /**
     * Source of the database; its database field is cast to RoomDatabase each time a query is
     * opened.
     */
    public final DatabaseHolder holder;
    /**
     * Statement run once by readRows(), which releases it in its finally block, so it is spent
     * after the first call.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the three values; nothing touches the database until call() or readRows() runs.
     */
    public MediaListQuery(DatabaseHolder holder, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    /**
     * The result holds one MediaItem per cursor row, in the order the cursor returns them; a query
     * with no rows yields an empty list, not null.
     */
    public final ArrayList readRows() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        DatabaseHolder holder = this.holder;
        // Exactly one branch runs per call, and whichever it is opens its own cursor and closes it
        // before returning.
        switch (kind) {
            case 0: {
                // The cursor is opened before the try, so if the query itself throws, neither
                // close() nor release() in the finally block runs.
                Cursor cursor = QueryRunner.query((RoomDatabase) holder.database, query, false);
                ArrayList list;
                try {
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row, so the loop itself does no name lookups.
                    int idIndex = CursorHelper.columnIndex(cursor, "id");
                    int qualityIndex = CursorHelper.columnIndex(cursor, "quality");
                    int titleIndex = CursorHelper.columnIndex(cursor, "title");
                    int dateAddedIndex = CursorHelper.columnIndex(cursor, "dateAdded");
                    int posterIndex = CursorHelper.columnIndex(cursor, "poster");
                    int ratingIndex = CursorHelper.columnIndex(cursor, "rating");
                    int ageIndex = CursorHelper.columnIndex(cursor, "age");
                    int genresIndex = CursorHelper.columnIndex(cursor, "genres");
                    int directorIndex = CursorHelper.columnIndex(cursor, "director");
                    int countryIndex = CursorHelper.columnIndex(cursor, "country");
                    int ratingMpaIndex = CursorHelper.columnIndex(cursor, "ratingMPA");
                    int yearIndex = CursorHelper.columnIndex(cursor, "year");
                    int timeIndex = CursorHelper.columnIndex(cursor, "time");
                    int isFavouriteIndex = CursorHelper.columnIndex(cursor, "isFavourite");
                    int adultIndex = CursorHelper.columnIndex(cursor, "adult");
                    // The four memorize_ columns carry the fields of the embedded progress record
                    // rather than fields of the media item itself.
                    int memorizeIdIndex = CursorHelper.columnIndex(cursor, "memorize_memorizeId");
                    int memorizeSeasonIndex = CursorHelper.columnIndex(cursor, "memorize_season");
                    int memorizeEpisodeIndex = CursorHelper.columnIndex(cursor, "memorize_episode");
                    int memorizeViewedTimeIndex = CursorHelper.columnIndex(cursor, "memorize_viewedTime");
                    // Presizing to getCount() lets the list take every row without regrowing; with
                    // a count of zero the list stays empty and the loop body never runs.
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext() starts just before the first row and returns false after the
                    // last one, so each row is visited once.
                    while (cursor.moveToNext()) {
                        // Each nullable column is checked with isNull first, so a SQL NULL becomes
                        // Java null instead of whatever getString or getInt would return for it.
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String quality = cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        // dateAdded is boxed into an Integer so a NULL can be told apart from a
                        // stored 0.
                        Integer dateAdded = cursor.isNull(dateAddedIndex) ? null : Integer.valueOf(cursor.getInt(dateAddedIndex));
                        String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                        String rating = cursor.isNull(ratingIndex) ? null : cursor.getString(ratingIndex);
                        String age = cursor.isNull(ageIndex) ? null : cursor.getString(ageIndex);
                        String genres = cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex);
                        String director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                        String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                        String ratingMpa = cursor.isNull(ratingMpaIndex) ? null : cursor.getString(ratingMpaIndex);
                        String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                        String time = cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex);
                        // isFavourite has no isNull check and becomes a primitive boolean: any
                        // nonzero int counts as true, so a stored 1 gives true and 0 gives false.
                        boolean isFavourite = cursor.getInt(isFavouriteIndex) != 0;
                        // adult stays a nullable Integer rather than a boolean, so NULL, 0 and
                        // other stored numbers remain distinct when handed to MediaItem.
                        Integer adult = cursor.isNull(adultIndex) ? null : Integer.valueOf(cursor.getInt(adultIndex));
                        MemorizeProgress memorizeProgress;
                        // The embedded progress is absent only when all of its columns are null.
                        if (cursor.isNull(memorizeIdIndex) && cursor.isNull(memorizeSeasonIndex) && cursor.isNull(memorizeEpisodeIndex) && cursor.isNull(memorizeViewedTimeIndex)) {
                            // With all four columns NULL the item gets no progress object at all,
                            // rather than one filled with empty values.
                            memorizeProgress = null;
                        } else {
                            // Reached when at least one memorize_ column has a value; memorizeId
                            // and viewedTime are read without an isNull check, while season and
                            // episode keep NULL as null. For example, a row with memorize_season 2
                            // and the other three NULL still builds a MemorizeProgress, with
                            // season 2 and episode null.
                            int memorizeId = cursor.getInt(memorizeIdIndex);
                            Integer season = cursor.isNull(memorizeSeasonIndex) ? null : Integer.valueOf(cursor.getInt(memorizeSeasonIndex));
                            Integer episode = cursor.isNull(memorizeEpisodeIndex) ? null : Integer.valueOf(cursor.getInt(memorizeEpisodeIndex));
                            long viewedTime = cursor.getLong(memorizeViewedTimeIndex);
                            // Arguments go in the order id, season, episode, viewedTime, matching
                            // the reads just above.
                            memorizeProgress = new MemorizeProgress(memorizeId, season, episode, viewedTime);
                        }
                        // The sixteen arguments must follow MediaItem's constructor order, in
                        // which memorizeProgress comes before adult even though adult is read
                        // first.
                        list.add(new MediaItem(id, quality, title, dateAdded, poster, rating, age, genres, director, country, ratingMpa, year, time, isFavourite, memorizeProgress, adult));
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column read or a constructor
                    // throws partway through the rows.
                    cursor.close();
                    // release() runs after close() on every exit path, normal or exceptional,
                    // which is why the instance cannot run its query a second time.
                    query.release();
                }
                // The list is returned only after the finally block has closed the cursor, so the
                // caller never holds data tied to an open cursor.
                return list;
            }
            // Same columns and the same mapping as case 0; a change to the item's columns has to
            // be repeated in all four branches to keep them in step.
            case 1: {
                Cursor cursor = QueryRunner.query((RoomDatabase) holder.database, query, false);
                ArrayList list;
                try {
                    int idIndex = CursorHelper.columnIndex(cursor, "id");
                    int qualityIndex = CursorHelper.columnIndex(cursor, "quality");
                    int titleIndex = CursorHelper.columnIndex(cursor, "title");
                    int dateAddedIndex = CursorHelper.columnIndex(cursor, "dateAdded");
                    int posterIndex = CursorHelper.columnIndex(cursor, "poster");
                    int ratingIndex = CursorHelper.columnIndex(cursor, "rating");
                    int ageIndex = CursorHelper.columnIndex(cursor, "age");
                    int genresIndex = CursorHelper.columnIndex(cursor, "genres");
                    int directorIndex = CursorHelper.columnIndex(cursor, "director");
                    int countryIndex = CursorHelper.columnIndex(cursor, "country");
                    int ratingMpaIndex = CursorHelper.columnIndex(cursor, "ratingMPA");
                    int yearIndex = CursorHelper.columnIndex(cursor, "year");
                    int timeIndex = CursorHelper.columnIndex(cursor, "time");
                    int isFavouriteIndex = CursorHelper.columnIndex(cursor, "isFavourite");
                    int adultIndex = CursorHelper.columnIndex(cursor, "adult");
                    int memorizeIdIndex = CursorHelper.columnIndex(cursor, "memorize_memorizeId");
                    int memorizeSeasonIndex = CursorHelper.columnIndex(cursor, "memorize_season");
                    int memorizeEpisodeIndex = CursorHelper.columnIndex(cursor, "memorize_episode");
                    int memorizeViewedTimeIndex = CursorHelper.columnIndex(cursor, "memorize_viewedTime");
                    // Capacity again comes from the row count, so an empty result set gives an
                    // empty list for kind 1 as well.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String quality = cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Integer dateAdded = cursor.isNull(dateAddedIndex) ? null : Integer.valueOf(cursor.getInt(dateAddedIndex));
                        String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                        String rating = cursor.isNull(ratingIndex) ? null : cursor.getString(ratingIndex);
                        String age = cursor.isNull(ageIndex) ? null : cursor.getString(ageIndex);
                        String genres = cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex);
                        String director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                        String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                        String ratingMpa = cursor.isNull(ratingMpaIndex) ? null : cursor.getString(ratingMpaIndex);
                        String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                        String time = cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex);
                        boolean isFavourite = cursor.getInt(isFavouriteIndex) != 0;
                        Integer adult = cursor.isNull(adultIndex) ? null : Integer.valueOf(cursor.getInt(adultIndex));
                        MemorizeProgress memorizeProgress;
                        // A single non-null column, even viewedTime alone, is enough to make this
                        // test fail and a progress object to be built.
                        if (cursor.isNull(memorizeIdIndex) && cursor.isNull(memorizeSeasonIndex) && cursor.isNull(memorizeEpisodeIndex) && cursor.isNull(memorizeViewedTimeIndex)) {
                            memorizeProgress = null;
                        } else {
                            // memorizeId is a primitive int here, so the progress object always
                            // carries an id value even when only season or episode was stored.
                            int memorizeId = cursor.getInt(memorizeIdIndex);
                            Integer season = cursor.isNull(memorizeSeasonIndex) ? null : Integer.valueOf(cursor.getInt(memorizeSeasonIndex));
                            Integer episode = cursor.isNull(memorizeEpisodeIndex) ? null : Integer.valueOf(cursor.getInt(memorizeEpisodeIndex));
                            long viewedTime = cursor.getLong(memorizeViewedTimeIndex);
                            memorizeProgress = new MemorizeProgress(memorizeId, season, episode, viewedTime);
                        }
                        // Every row adds exactly one item; no row is filtered or merged, so the
                        // list length equals the number of rows the query returned.
                        list.add(new MediaItem(id, quality, title, dateAdded, poster, rating, age, genres, director, country, ratingMpa, year, time, isFavourite, memorizeProgress, adult));
                    }
                } finally {
                    // Close and release also run when an exception leaves the loop, and that
                    // exception then propagates to whoever called call().
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // Third copy of the mapping, used when kind is 2; its column names must match the ones
            // the query selects, as in the other branches.
            case 2: {
                Cursor cursor = QueryRunner.query((RoomDatabase) holder.database, query, false);
                ArrayList list;
                try {
                    int idIndex = CursorHelper.columnIndex(cursor, "id");
                    int qualityIndex = CursorHelper.columnIndex(cursor, "quality");
                    int titleIndex = CursorHelper.columnIndex(cursor, "title");
                    int dateAddedIndex = CursorHelper.columnIndex(cursor, "dateAdded");
                    int posterIndex = CursorHelper.columnIndex(cursor, "poster");
                    int ratingIndex = CursorHelper.columnIndex(cursor, "rating");
                    int ageIndex = CursorHelper.columnIndex(cursor, "age");
                    int genresIndex = CursorHelper.columnIndex(cursor, "genres");
                    int directorIndex = CursorHelper.columnIndex(cursor, "director");
                    int countryIndex = CursorHelper.columnIndex(cursor, "country");
                    int ratingMpaIndex = CursorHelper.columnIndex(cursor, "ratingMPA");
                    int yearIndex = CursorHelper.columnIndex(cursor, "year");
                    int timeIndex = CursorHelper.columnIndex(cursor, "time");
                    int isFavouriteIndex = CursorHelper.columnIndex(cursor, "isFavourite");
                    int adultIndex = CursorHelper.columnIndex(cursor, "adult");
                    int memorizeIdIndex = CursorHelper.columnIndex(cursor, "memorize_memorizeId");
                    int memorizeSeasonIndex = CursorHelper.columnIndex(cursor, "memorize_season");
                    int memorizeEpisodeIndex = CursorHelper.columnIndex(cursor, "memorize_episode");
                    int memorizeViewedTimeIndex = CursorHelper.columnIndex(cursor, "memorize_viewedTime");
                    // Sized from getCount() like the other branches, so the kind 2 result also
                    // never regrows while rows are added.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String quality = cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Integer dateAdded = cursor.isNull(dateAddedIndex) ? null : Integer.valueOf(cursor.getInt(dateAddedIndex));
                        String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                        String rating = cursor.isNull(ratingIndex) ? null : cursor.getString(ratingIndex);
                        String age = cursor.isNull(ageIndex) ? null : cursor.getString(ageIndex);
                        String genres = cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex);
                        String director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                        String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                        String ratingMpa = cursor.isNull(ratingMpaIndex) ? null : cursor.getString(ratingMpaIndex);
                        String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                        String time = cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex);
                        boolean isFavourite = cursor.getInt(isFavouriteIndex) != 0;
                        Integer adult = cursor.isNull(adultIndex) ? null : Integer.valueOf(cursor.getInt(adultIndex));
                        MemorizeProgress memorizeProgress;
                        // Same all-NULL test as in the other branches; a partly filled progress
                        // record still produces an object.
                        if (cursor.isNull(memorizeIdIndex) && cursor.isNull(memorizeSeasonIndex) && cursor.isNull(memorizeEpisodeIndex) && cursor.isNull(memorizeViewedTimeIndex)) {
                            memorizeProgress = null;
                        } else {
                            int memorizeId = cursor.getInt(memorizeIdIndex);
                            Integer season = cursor.isNull(memorizeSeasonIndex) ? null : Integer.valueOf(cursor.getInt(memorizeSeasonIndex));
                            Integer episode = cursor.isNull(memorizeEpisodeIndex) ? null : Integer.valueOf(cursor.getInt(memorizeEpisodeIndex));
                            // viewedTime is read as a long, so it keeps the full 64-bit range that
                            // getLong returns, unlike the int columns.
                            long viewedTime = cursor.getLong(memorizeViewedTimeIndex);
                            memorizeProgress = new MemorizeProgress(memorizeId, season, episode, viewedTime);
                        }
                        list.add(new MediaItem(id, quality, title, dateAdded, poster, rating, age, genres, director, country, ratingMpa, year, time, isFavourite, memorizeProgress, adult));
                    }
                } finally {
                    // The cursor is closed before the query is released, the same order every
                    // branch uses.
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // Any kind other than 0, 1 or 2, negative values included, lands here and runs the
            // same mapping.
            default: {
                Cursor cursor = QueryRunner.query((RoomDatabase) holder.database, query, false);
                ArrayList list;
                try {
                    int idIndex = CursorHelper.columnIndex(cursor, "id");
                    int qualityIndex = CursorHelper.columnIndex(cursor, "quality");
                    int titleIndex = CursorHelper.columnIndex(cursor, "title");
                    int dateAddedIndex = CursorHelper.columnIndex(cursor, "dateAdded");
                    int posterIndex = CursorHelper.columnIndex(cursor, "poster");
                    int ratingIndex = CursorHelper.columnIndex(cursor, "rating");
                    int ageIndex = CursorHelper.columnIndex(cursor, "age");
                    int genresIndex = CursorHelper.columnIndex(cursor, "genres");
                    int directorIndex = CursorHelper.columnIndex(cursor, "director");
                    int countryIndex = CursorHelper.columnIndex(cursor, "country");
                    int ratingMpaIndex = CursorHelper.columnIndex(cursor, "ratingMPA");
                    int yearIndex = CursorHelper.columnIndex(cursor, "year");
                    int timeIndex = CursorHelper.columnIndex(cursor, "time");
                    int isFavouriteIndex = CursorHelper.columnIndex(cursor, "isFavourite");
                    int adultIndex = CursorHelper.columnIndex(cursor, "adult");
                    int memorizeIdIndex = CursorHelper.columnIndex(cursor, "memorize_memorizeId");
                    int memorizeSeasonIndex = CursorHelper.columnIndex(cursor, "memorize_season");
                    int memorizeEpisodeIndex = CursorHelper.columnIndex(cursor, "memorize_episode");
                    int memorizeViewedTimeIndex = CursorHelper.columnIndex(cursor, "memorize_viewedTime");
                    // Presized like the other branches; a query with no rows leaves this list
                    // empty and returns it as is.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String quality = cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        Integer dateAdded = cursor.isNull(dateAddedIndex) ? null : Integer.valueOf(cursor.getInt(dateAddedIndex));
                        String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                        String rating = cursor.isNull(ratingIndex) ? null : cursor.getString(ratingIndex);
                        String age = cursor.isNull(ageIndex) ? null : cursor.getString(ageIndex);
                        String genres = cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex);
                        String director = cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex);
                        String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                        String ratingMpa = cursor.isNull(ratingMpaIndex) ? null : cursor.getString(ratingMpaIndex);
                        String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                        String time = cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex);
                        boolean isFavourite = cursor.getInt(isFavouriteIndex) != 0;
                        Integer adult = cursor.isNull(adultIndex) ? null : Integer.valueOf(cursor.getInt(adultIndex));
                        MemorizeProgress memorizeProgress;
                        // The progress object is skipped only when all four memorize_ columns are
                        // NULL, as in the other branches.
                        if (cursor.isNull(memorizeIdIndex) && cursor.isNull(memorizeSeasonIndex) && cursor.isNull(memorizeEpisodeIndex) && cursor.isNull(memorizeViewedTimeIndex)) {
                            memorizeProgress = null;
                        } else {
                            int memorizeId = cursor.getInt(memorizeIdIndex);
                            Integer season = cursor.isNull(memorizeSeasonIndex) ? null : Integer.valueOf(cursor.getInt(memorizeSeasonIndex));
                            Integer episode = cursor.isNull(memorizeEpisodeIndex) ? null : Integer.valueOf(cursor.getInt(memorizeEpisodeIndex));
                            long viewedTime = cursor.getLong(memorizeViewedTimeIndex);
                            memorizeProgress = new MemorizeProgress(memorizeId, season, episode, viewedTime);
                        }
                        // isFavourite is passed as a primitive boolean while adult is passed as a
                        // nullable Integer, so only adult can reach MediaItem as null.
                        list.add(new MediaItem(id, quality, title, dateAdded, poster, rating, age, genres, director, country, ratingMpa, year, time, isFavourite, memorizeProgress, adult));
                    }
                } finally {
                    // The finally block makes sure the default branch also closes the cursor and
                    // releases the query on every exit path.
                    cursor.close();
                    query.release();
                }
                // As in the other branches, the list holds rows in cursor order, and no row is
                // dropped or merged on its way into it.
                return list;
            }
        }
    }

    /**
     * Overrides Callable.call without a throws clause, so only unchecked exceptions from the query
     * or the row mapping reach the caller; the returned Object is the ArrayList built by
     * readRows().
     */
    @Override
    public final Object call() {
        // Every case calls readRows(), which then switches on the same kind field, so whichever
        // case runs here, the branch choice happens inside readRows().
        switch (kind) {
            case 0:
                return readRows();
            case 1:
                return readRows();
            case 2:
                return readRows();
            default:
                // Values outside 0 to 2 reach readRows() through this default case, where they
                // take its default branch.
                return readRows();
        }
    }
}
