/*
 * Declares the suspend calls of the Start library. getMovies returns the new StartMovieResponse.
 * The other list calls return the by-genre and list-all response types that the video library also
 * uses.
 */
package videotekastart

import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.by_genre.GetAlterexShowListByGenreResponse
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse

/**
 * The Start library's catalogue (the start_movie API): its categories, its movies by page, by
 * category and by search, and a movie's stream URL.
 */
interface AlterexStartRepository {

    suspend fun getGenres(): GetTVGenreListResponse

    /**
     * Every filter defaults to null, so callers name only the filters they set.
     */
    suspend fun getMovies(
        category: String? = null,
        year: Int? = null,
        rating: Double? = null,
        pg18: Boolean? = null,
        search: String? = null,
        limit: Int? = null,
        page: Int? = null
    ): StartMovieResponse

    /**
     * Here link is an Int and genre a String, while searchMovies takes link as a String.
     */
    suspend fun getMoviesByGenre(
        link: Int,
        perpage: Int?,
        page: Int?,
        genre: String?
    ): GetAlterexShowListByGenreResponse

    suspend fun getMoviesCompatible(
        perpage: Int?,
        page: Int?
    ): GetAlterexShowListAllResponse

    suspend fun searchMovies(
        link: String?,
        perpage: Int?,
        page: Int?
    ): GetAlterexShowListAllResponse

    /**
     * The id must be non-null, but the URL may be null.
     */
    suspend fun getVodPlayUrl(id: String): String?
}
