/*
 * Serves the video library by turning responses from a VOD search API into the Alterex list and
 * details models, and by keeping favourites and playback progress in the local database. The
 * network methods run each request inside NetworkUtils.safeApiCall and pass the result through the
 * private mappers. The list queries share sortKey and toListAllResponse, which rebuilds page links
 * and paging meta from the response's pagination block. The database writers read any existing row
 * through getAlterexShowEntityFromDbBy, copy it with the one changed field or build a new row, and
 * then insert it.
 */
package com.ixvoro.iptv.framework.data.repository.alterex

import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodItemDTO
import com.ixvoro.iptv.framework.domain.model.dto.new_api.vod.VodResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsFileDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsSeasonDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import db.toMovieEntity
import app.alterex.seasonepisode.SeasonEpisodeDTO
import entity.MediaItem
import entity.MemorizeProgress
import genre2.GenreIds
import kotlinx.coroutines.flow.MutableSharedFlow
import genre.TvGenreMeta
import alterex.AlterexShowDTO_Num3
import repository.VideotekaRepository
import session.SessionStore
import java.text.SimpleDateFormat
import java.util.Locale

class AlterexRepositoryImpl(private val db: BestIPTvDb, session: SessionStore) : VideotekaRepository {

    /**
     * toggleFavouriteShow emits each toggled show here. With the default settings, emit suspends
     * until every current subscriber has taken the value, and it returns at once when there is
     * none.
     */
    private val changes = MutableSharedFlow<Any>()

    // ── Network calls ─────────────────────────────────────────────────────────

    override suspend fun getVodList(page: Int?, perPage: Int?, sort: String, sortOrder: String?): GetAlterexShowListAllResponse =
        NetworkUtils.safeApiCall {
            // Only the sort key is filled in, and every filter is null, so the arguments rely on
            // their position. For example, sort "rating" with order "asc" becomes "kp_asc".
            toListAllResponse(NetworkUtils._vodRetrofitAPI.searchVod(null, null, null, null, null, null, sortKey(sort, sortOrder), page, perPage, null, null))
        }

    override suspend fun getVodListByName(name: String?, page: Int?, perPage: Int?): GetAlterexShowListAllResponse =
        NetworkUtils.safeApiCall {
            // The name goes in the title slot with a null sort argument, unlike the other two list
            // queries.
            toListAllResponse(NetworkUtils._vodRetrofitAPI.searchVod(null, null, null, null, null, name, null, page, perPage, null, null))
        }

    override suspend fun getVodListByGenre(genreId: Int, page: Int?, perPage: Int?, sort: String, sortOrder: String?, name: String?): GetAlterexShowListAllResponse =
        NetworkUtils.safeApiCall {
            toListAllResponse(
                NetworkUtils._vodRetrofitAPI.searchVod(null, null, genreId.toString(), null, null, name, sortKey(sort, sortOrder), page, perPage, null, null)
            )
        }

    override suspend fun getVodItemDetails(id: String?): GetAlterexShowDetailsResponse =
        NetworkUtils.safeApiCall {
            // Requests the "item" action for the id and maps only the item field of the reply.
            toDetailsResponse(NetworkUtils._vodRetrofitAPI.getVodItem("item", id, null).item)
        }

    override suspend fun getVodPlayUrl(movieId: String?, episodeNum: Int?): String? =
        NetworkUtils.safeApiCall {
            // Returns the play_url field as it comes, with no mapping and no default value.
            NetworkUtils._vodRetrofitAPI.getVodPlayUrl("play_url", movieId, episodeNum).play_url
        }

    // ── Database ──────────────────────────────────────────────────────────────

    override suspend fun addMemorizedMovie(
        show: AlterexShowDTO_Num1, viewedTime: Long,
        fileIndex: Int?, seriesIndex: Int?
    ) {
        // Keeps an existing row so that its favourite flag and other fields survive. Only the
        // memorize part is replaced.
        val existing = getAlterexShowEntityFromDbBy(show.id)
        val memorize = MemorizeProgress(0, fileIndex, seriesIndex, viewedTime)
        val entity = existing?.copy(memorize = memorize)
            ?: toMovieEntity(show, memorizeProgress = memorize)
        db.movieDao().insert(entity)
    }

    override suspend fun toggleFavouriteShow(show: AlterexShowDTO_Num1, isFavourite: Boolean) {
        val existing = getAlterexShowEntityFromDbBy(show.id)
        val entity = existing?.copy(isFavourite = isFavourite)
            ?: toMovieEntity(show, isFavourite = isFavourite)
        // The emitted value comes from the in-memory entity, so it already carries the new flag
        // before the row is written on the next line.
        changes.emit(toAlterexShowDTO(entity))
        db.movieDao().insert(entity)
    }

    // Returns the stored playback progress of the show
    override suspend fun getShowById(id: String): MemorizeProgress? =
        getAlterexShowEntityFromDbBy(id)?.memorize

    /**
     * A show counts as favourite when the favourite query returns at least one row for the id.
     */
    override suspend fun isMovieFavourite(showId: Int): Boolean =
        db.movieDao().getFavouriteMovieById(showId).isNotEmpty()

    /**
     * Stored ids, years and durations that are not numeric become null in the mapped shows.
     */
    override suspend fun getAllMovieMemorizedTime(): List<AlterexShowDTO_Num3>? =
        db.movieDao().getAllMemorizedMovies().map { toAlterexShowDTO(it) }

    override suspend fun getAllFavouritesMovies(): List<AlterexShowDTO_Num3>? =
        db.movieDao().getAllFavouriteMovies().map { toAlterexShowDTO(it) }

    // ── Genres ────────────────────────────────────────────────────────────────

    override suspend fun getGenres(): GetTVGenreListResponse {
        try {
            val response = NetworkUtils._vodRetrofitAPI.getVodByAction("facets_by_type")
            // A reply without facets or genres gives an empty list, not the fallback. Only a
            // thrown exception reaches the catch block.
            val genres = response.facets?.genres?.map { GenreDTO(GenreIds.getGenreId(it.id), it.title, 0) }
                ?: emptyList()
            // Both counts in the meta are the list size, and the timestamp is the current time in
            // epoch seconds.
            return GetTVGenreListResponse(
                genres,
                TvGenreMeta(genres.size, genres.size, System.currentTimeMillis() / 1000)
            )
        } catch (_: Exception) {
            // Static fallback used when the request fails
            val fallbackGenres = listOf(
                GenreDTO(5,  "Боевик", 0),
                GenreDTO(11, "Комедия", 0),
                GenreDTO(7,  "Драма", 0),
                GenreDTO(16, "Триллер", 0),
                GenreDTO(17, "Фантастика", 0)
            )
            // The fallback ids are used as written and do not go through GenreIds.getGenreId.
            return GetTVGenreListResponse(
                fallbackGenres,
                TvGenreMeta(fallbackGenres.size, fallbackGenres.size, System.currentTimeMillis() / 1000)
            )
        }
    }

    // ── Mappers ───────────────────────────────────────────────────────────────

    private fun sortKey(sort: String, order: String?): String = when (sort.lowercase()) {
        "name"     -> if (order == "asc") "title_asc"    else "title_desc"
        "added"    -> if (order == "asc") "added_asc"    else "added_desc"
        "rating"   -> if (order == "asc") "kp_asc"       else "kp_desc"
        "duration" -> if (order == "asc") "duration_asc" else "duration_desc"
        "year"     -> if (order == "asc") "year_asc"     else "year_desc"
        else       -> "added_desc"
    }

    /**
     * Tries the patterns in order and returns the first result that is not null. The patterns use
     * the default locale and time zone, and the quoted 'Z' is matched as a literal, so a UTC
     * marker does not change the zone.
     */
    private fun parseToEpochSeconds(dateStr: String): Int {
        val formats = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd")
        for (fmt in formats) {
            try {
                // parse(String) accepts a matching prefix and ignores trailing text. A string with
                // milliseconds is therefore taken by the second pattern, with its milliseconds
                // dropped. A date-only string fails the first three patterns and resolves to local
                // midnight.
                val date = SimpleDateFormat(fmt, Locale.getDefault()).parse(dateStr)
                if (date != null) return (date.time / 1000).toInt()
            } catch (_: Exception) {}
        }
        // When no pattern matches, the current time is returned, so an unreadable date looks like
        // it was just added.
        return (System.currentTimeMillis() / 1000).toInt()
    }

    private fun toListAllResponse(response: VodResponse): GetAlterexShowListAllResponse {
        // A missing Kinopoisk rating becomes 0.0 and a missing director becomes an empty string.
        // Only a censored flag of exactly 1 marks the show as censored. Fields with no source get
        // empty strings.
        val shows = response.items.map { item ->
            AlterexShowDTO_Num2(
                item.id,
                item.title,
                parseToEpochSeconds(item.added_at),
                item.artwork.poster,
                item.duration_min,
                item.year,
                item.ratings?.kinopoisk?.rating ?: 0.0,
                item.country,
                "",
                if (item.flags.censored == 1) 1 else 0,
                item.people?.director ?: "",
                item.genres?.map { g -> GenreDTO(GenreIds.getGenreId(g.id), g.title, 0) }?.toCollection(ArrayList()),
                "",
                ""
            )
        }
        val p = response.pagination
        // For page 2 of 5, next is "?page=3" and prev is "?page=1". On page 1 prev is null, and on
        // the last page next is null.
        val links = AlterexShowListAllLinksDTO(
            first = "?page=1",
            last  = "?page=${p.pages}",
            next  = if (p.page < p.pages) "?page=${p.page + 1}" else null,
            prev  = if (p.page > 1)       "?page=${p.page - 1}" else null
        )
        // The range bounds are worked out from the paging values. With per_page 20, page 3 and 45
        // items, the range runs from 41 to minOf(60, 45) = 45.
        val meta = AlterexShowMetaDTO(
            (System.currentTimeMillis() / 1000).toInt(),
            p.page,
            (p.per_page * (p.page - 1)) + 1,
            p.pages,
            emptyList(),
            "",
            p.per_page,
            minOf(p.per_page * p.page, p.total_items),
            p.total_items
        )
        return GetAlterexShowListAllResponse(shows, links, meta)
    }

    private fun toDetailsResponse(dto: VodItemDTO): GetAlterexShowDetailsResponse {
        val isSeries = dto.is_series
        // A film gets one file holding its play URL, or an empty URL when there is none. A series
        // gets no top-level file.
        val files = if (!isSeries) listOf(AlterexShowDetailsFileDTO(dto.stream.play_url ?: ""))
                    else emptyList<AlterexShowDetailsFileDTO>()
        // A series with no episode list ends up with no seasons and no files.
        val seasons = if (isSeries && !dto.episodes.isNullOrEmpty()) {
            // Each episode number must be numeric, because toInt throws NumberFormatException on
            // any other text. The number serves as both episode fields and fills the {episode}
            // placeholder in the URL template.
            val eps = dto.episodes.map { epNum ->
                val n = epNum.toInt()
                val label = "Episode $n"
                SeasonEpisodeDTO(n, n, label, label,
                    listOf(AlterexShowDetailsFileDTO(dto.stream.episode_url_template?.replace("{episode}", n.toString()) ?: "")))
            }
            // All episodes go into a single season numbered 1.
            listOf(AlterexShowDetailsSeasonDTO(1, 1, "Season 1", "Season 1", eps.size, eps))
        } else emptyList<AlterexShowDetailsSeasonDTO>()

        // The age label is "18+" only when the censored flag is 1, and "0+" otherwise. The rating
        // falls back to 0f when missing.
        val detailsDTO = AlterexShowDetailsDTO(
            id           = dto.id,
            name         = dto.title,
            originalName = dto.original_title,
            description  = dto.description,
            poster       = dto.artwork.poster,
            time         = dto.duration_min,
            age          = if (dto.flags.censored == 1) "18+" else "0+",
            ratingMPA    = "",
            year         = dto.year,
            director     = dto.people?.director ?: "",
            actors       = dto.people?.actors?.joinToString(", ") ?: "",
            rating       = dto.ratings?.kinopoisk?.rating?.toFloat() ?: 0f,
            country      = dto.country,
            category     = dto.category_id.toString(),
            adult        = dto.flags.censored,
            added        = parseToEpochSeconds(dto.added_at),
            srvid        = 1,
            genres       = dto.genres?.map { g -> GenreDTO(GenreIds.getGenreId(g.id), g.title, 0) } ?: emptyList(),
            seasons      = seasons,
            files        = files
        )
        return GetAlterexShowDetailsResponse(detailsDTO)
    }

    /**
     * Converts a stored row back into the show model, parsing the id, rating, year and duration
     * leniently so that bad text becomes null.
     */
    private fun toAlterexShowDTO(b: MediaItem): AlterexShowDTO_Num3 =
        AlterexShowDTO_Num3(
            b.id.toIntOrNull(),
            b.title,
            b.dateAdded,
            b.poster,
            b.rating?.toDoubleOrNull(),
            b.age,
            b.genres,
            b.country,
            b.director,
            b.year.toIntOrNull(),
            b.time.toIntOrNull(),
            b.ratingMPA,
            b.adult,
            b.isFavourite,
            ""
        )

    /**
     * Returns the first matching row, or null when the id is not stored.
     */
    suspend fun getAlterexShowEntityFromDbBy(id: String): MediaItem? =
        db.movieDao().getMovieById(id).firstOrNull()
}
