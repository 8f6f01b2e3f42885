/*
 * Implements MovieDao over a RoomDatabase. A write goes through one compiled INSERT OR REPLACE
 * statement inside a transaction. Every read builds a SimpleSQLiteQuery, walks the cursor on the
 * IO dispatcher and turns each row into a MediaItem with read. Column names in the SQL and in read
 * must match the movies table, since read looks them up by name.
 */
package db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.MediaItem
import entity.MemorizeProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hand-written counterpart of what Room's processor generates for MovieDao.
 */
class MovieDao_Impl(private val db: RoomDatabase) : MovieDao {

    override suspend fun insert(item: MediaItem): Unit = withContext(Dispatchers.IO) {
        db.runInTransaction {
            // With INSERT OR REPLACE, a row with an existing id is overwritten in full, memorize
            // columns included, instead of failing.
            val statement = db.compileStatement("INSERT OR REPLACE INTO `movies` (`id`,`quality`,`title`,`dateAdded`,`poster`,`rating`,`age`,`genres`,`director`,`country`,`ratingMPA`,`year`,`time`,`isFavourite`,`adult`,`memorize_memorizeId`,`memorize_season`,`memorize_episode`,`memorize_viewedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            // The 19 values follow the column order above. Int fields and the favourite flag
            // become Long so they bind as integers; for example, isFavourite true becomes 1L.
            val args = arrayOf<Any?>(
                item.id, item.quality, item.title, item.dateAdded?.toLong(), item.poster, item.rating, item.age,
                item.genres, item.director, item.country, item.ratingMPA, item.year, item.time,
                if (item.isFavourite) 1L else 0L, item.adult?.toLong(),
                item.memorize?.memorizeId?.toLong(), item.memorize?.season?.toLong(),
                item.memorize?.episode?.toLong(), item.memorize?.viewedTime
            )
            // SQLite parameters count from 1, so value i goes to position i + 1. Anything that is
            // neither null nor Long, strings here, is bound as text.
            args.forEachIndexed { i, v ->
                when (v) {
                    null -> statement.bindNull(i + 1)
                    is Long -> statement.bindLong(i + 1, v)
                    else -> statement.bindString(i + 1, v.toString())
                }
            }
            statement.executeInsert()
        }
    }

    override suspend fun getMovieById(id: String): List<MediaItem> =
        query("SELECT * FROM `movies` WHERE `id` = ?", arrayOf(id))

    override suspend fun getFavouriteMovieById(id: Int): List<MediaItem> =
        query("SELECT * FROM `movies` WHERE `id` = ? AND `isFavourite` = 1", arrayOf(id.toString()))

    override suspend fun getAllMemorizedMovies(): List<MediaItem> =
        query("SELECT * FROM `movies` WHERE `memorize_viewedTime` IS NOT NULL", emptyArray())

    override suspend fun getAllFavouriteMovies(): List<MediaItem> =
        query("SELECT * FROM `movies` WHERE `isFavourite` = 1", emptyArray())

    private suspend fun query(sql: String, args: Array<Any?>): List<MediaItem> = withContext(Dispatchers.IO) {
        // use closes the cursor even when read throws.
        db.query(SimpleSQLiteQuery(sql, args)).use { c ->
            val items = ArrayList<MediaItem>(c.count)
            while (c.moveToNext()) items.add(read(c))
            items
        }
    }

    private fun read(c: Cursor): MediaItem {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // result.
        fun str(name: String): String? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun int(name: String): Int? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getInt(it) }
        // A row where only memorize_season = 2 is set gives MemorizeProgress(0, 2, null, 0),
        // because a missing id and viewed time fall back to 0.
        val viewedTime = c.getColumnIndexOrThrow("memorize_viewedTime").let { if (c.isNull(it)) null else c.getLong(it) }
        // As Room does for an @Embedded field: the progress is null only when all its columns are.
        val memorize = if (viewedTime == null && int("memorize_memorizeId") == null && int("memorize_season") == null && int("memorize_episode") == null) null
            else MemorizeProgress(int("memorize_memorizeId") ?: 0, int("memorize_season"), int("memorize_episode"), viewedTime ?: 0L)
        // A null id, year or time becomes an empty string. isFavourite is true only for the stored
        // value 1, so a null flag reads as false.
        return MediaItem(
            str("id") ?: "", str("quality"), str("title"), int("dateAdded"), str("poster"), str("rating"), str("age"),
            str("genres"), str("director"), str("country"), str("ratingMPA"), str("year") ?: "", str("time") ?: "",
            int("isFavourite") == 1, int("adult"), memorize
        )
    }
}
