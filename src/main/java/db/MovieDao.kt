package db

import entity.MediaItem

/**
 * Room DAO of the movies table (favourites and playback progress of the video library).
 */
interface MovieDao {
    suspend fun insert(item: MediaItem)

    /**
     * The id is a String here but an Int in getFavouriteMovieById; the implementation binds both
     * as text.
     */
    suspend fun getMovieById(id: String): List<MediaItem>

    suspend fun getFavouriteMovieById(id: Int): List<MediaItem>

    suspend fun getAllMemorizedMovies(): List<MediaItem>

    suspend fun getAllFavouriteMovies(): List<MediaItem>
}
