/*
 * Declares the suspend calls behind the video library. Catalogue calls return server responses,
 * and the favourite and progress calls work on a show's id. The test shows the favourite flag and
 * the saved progress are kept apart: turning one off leaves the other.
 */
package repository

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import alterex.AlterexShowDTO_Num3
import entity.MemorizeProgress

/**
 * The video library (VOD): its catalogue pages, details and play URLs from the server, and the
 * favourites and playback progress kept in the Room table movies.
 */
interface VideotekaRepository {

    /**
     * The test shows a sort name such as "added" with "asc" or "desc" reaching the server as one
     * key, for example "added_asc".
     */
    suspend fun getVodList(page: Int?, perPage: Int?, sort: String, sortOrder: String?): GetAlterexShowListAllResponse

    suspend fun getVodListByName(name: String?, page: Int?, perPage: Int?): GetAlterexShowListAllResponse

    suspend fun getVodListByGenre(genreId: Int, page: Int?, perPage: Int?, sort: String, sortOrder: String?, name: String?): GetAlterexShowListAllResponse

    suspend fun getVodItemDetails(id: String?): GetAlterexShowDetailsResponse

    /**
     * episodeNum picks the episode of a series, and the result may be null.
     */
    suspend fun getVodPlayUrl(movieId: String?, episodeNum: Int?): String?

    suspend fun addMemorizedMovie(show: AlterexShowDTO_Num1, viewedTime: Long, fileIndex: Int?, seriesIndex: Int?)

    /**
     * True adds the show to the favourites and false removes it; the test shows its saved progress
     * stays either way.
     */
    suspend fun toggleFavouriteShow(show: AlterexShowDTO_Num1, isFavourite: Boolean)

    /**
     * The id is a String here but an Int in isMovieFavourite; the test passes "201" and 201 for
     * the same show.
     */
    suspend fun getShowById(id: String): MemorizeProgress?

    suspend fun isMovieFavourite(showId: Int): Boolean

    /**
     * The list itself may be null, not only empty.
     */
    suspend fun getAllMovieMemorizedTime(): List<AlterexShowDTO_Num3>?

    suspend fun getAllFavouritesMovies(): List<AlterexShowDTO_Num3>?

    suspend fun getGenres(): GetTVGenreListResponse
}
