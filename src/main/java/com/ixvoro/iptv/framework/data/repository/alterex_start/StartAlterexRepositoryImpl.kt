/*
 * Adapts a movie catalogue API to the show-list and genre types that AlterexStartRepository
 * returns, converting each movie into an AlterexShowDTO_Num2 with page metadata. getGenres may
 * fill cachedMovies with one large page, and once that cache is non-empty, getMoviesByGenre
 * filters and pages it locally instead of calling the API. getMovies caches the first non-empty
 * category list it sees, together with the title-to-slug mappings that genre lookups read. Every
 * listing records each movie's hashed id, API id and stream URL in shared maps, which
 * getVodPlayUrl reads later. Failures are caught and turned into empty responses rather than
 * rethrown.
 */
package com.ixvoro.iptv.framework.data.repository.alterex_start

import android.net.Uri
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartCategoryDTO
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieDTO
import com.ixvoro.iptv.framework.domain.model.dto.new_api.start.StartMovieResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.by_genre.GetAlterexShowListByGenreResponse
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import logging.AppLogger
import genre.TvGenreMeta
import session.SessionStore
import videotekastart.AlterexStartRepository

/**
 * START PLAYER Repository Implementation
 */
class StartAlterexRepositoryImpl(
    private val tokenStore: SessionStore
) : AlterexStartRepository {

    /**
     * Host text that stream URLs are searched for before replace() runs; the literal fallback
     * applies only when Uri.parse finds no host.
     */
    private val host = Uri.parse("https://m3u.mediahub.example/").host ?: "m3u.tvportal.example"

    /**
     * Host written in place of host inside cached stream URLs.
     */
    private val authHost = Uri.parse("https://m3u.mediahub.example/").host ?: "auth.tvportal.example"

    /**
     * Filled only by getGenres' fallback branch; when non-empty, getMoviesByGenre serves pages
     * from it without calling the API.
     */
    private var cachedMovies: List<StartMovieDTO> = listOf()
    
    /**
     * Keys are String.hashCode() of the API id, the same value toShowResponse puts into each DTO's
     * id, so getVodPlayUrl can map a DTO id back to the API id.
     */
    private val movieIds = mutableMapOf<Int, String>()  // movie_id -> API id
    private val streamUrls = mutableMapOf<Int, String>()  // movie_id -> stream URL
    private val categorySlugs = mutableMapOf<String, String>()  // category_title -> slug
    /**
     * Set once by getMovies from the first response that carries categories; later responses never
     * replace it.
     */
    private var categories: List<StartCategoryDTO> = listOf()

    /** Returns the stored auth token */
    private fun getToken(): String {
        val token = tokenStore.getToken()
        // An empty token is only reported and is still returned, so callers send requests with an
        // empty token.
        if (token.isEmpty()) {
            AppLogger.report("START Repository: WARNING - token is empty! Login may not have saved token.", "/internal/message", "INTERNAL")
        }
        return token
    }

    /** Builds the stream URL for a movie id using the current token */
    fun buildStreamUrl(id: String): String {
        // The token is read on every call, so the URL always carries the currently stored token.
        return "https://m3u.mediahub.example/start_stream/token=" + getToken() + "&id=" + id
    }

    /**
     * Builds the genre list from API categories when there are any, and otherwise from genres
     * found on up to 1000 movies; any exception yields an empty list.
     */
    override suspend fun getGenres(): GetTVGenreListResponse {
        return try {
            // The result is mostly used for its side effect: getMovies caches response.categories
            // into categories, which the first branch then reads. Named arguments rely on the
            // defaults declared by AlterexStartRepository, since an override cannot declare its
            // own.
            val response = (this as AlterexStartRepository).getMovies(limit = 1, page = 1) as StartMovieResponse
            
            // Use cached categories if present, otherwise cache categories with slugs
            val cats = if (categories.isNotEmpty()) {
                // Genre ids are positions starting at 1, so for categories [A, B, C] the ids are
                // 1, 2, 3 and depend only on list order.
                categories.mapIndexed { index, cat -> GenreDTO(id = index + 1, title = cat.title, count = 0) }
            } else if (response.categories.isNotEmpty()) {
                response.categories.forEach { categorySlugs[it.title] = it.slug }
                response.categories.mapIndexed { index, cat -> GenreDTO(id = index + 1, title = cat.title, count = 0) }
            } else {
                // Fallback: извлекаем жанры из реальных фильмов
                AppLogger.report("START Repository: No categories in API — extracting genres from movies", "/internal/message", "INTERNAL")
                
                // Single request used to build the genre list
                val genrePageSize = 1000
                // Storing this page in cachedMovies switches getMoviesByGenre to client-side
                // paging for as long as this instance lives.
                val moviesResponse = (this as AlterexStartRepository).getMovies(limit = genrePageSize, page = 1) as StartMovieResponse
                cachedMovies = moviesResponse.movies
                
                // A full page of exactly 1000 movies means more may exist, and genres found only
                // on those movies are missing.
                if (moviesResponse.movies.size >= genrePageSize) {
                    AppLogger.w("⚠️ START Repository: cache hit fill-limit ($genrePageSize) — catalog may be truncated; consider server-side category filtering")
                }
                
                // Извлекаем уникальные жанры
                val allGenres = moviesResponse.movies.flatMap { it.genres }
                // distinctBy keeps the first genre seen for each title, so its slug is the one
                // cached.
                val uniqueGenres = allGenres.distinctBy { it.title }
                
                // Кэшируем слаги для жанров
                uniqueGenres.forEachIndexed { index, genre ->
                    val slug = genre.slug ?: genre.title
                    // Genres without a slug use their title, so a genre titled X with no slug maps
                    // to "/genres/X".
                    categorySlugs[genre.title] = "/genres/$slug"
                }
                
                uniqueGenres.mapIndexed { index, genre ->
                    GenreDTO(id = index + 1, title = genre.title, count = 0)
                }.also {
                    AppLogger.w("START Repository: Extracted ${it.size} genres from ${moviesResponse.movies.size} movies")
                }
            }
            
            AppLogger.w("START Repository: getGenres - returning ${cats.size} categories")
            // Both counts in TvGenreMeta are the genre count; the third value is the current time
            // in seconds.
            GetTVGenreListResponse(
                data = cats,
                meta = TvGenreMeta(
                    cats.size,
                    cats.size,
                    System.currentTimeMillis() / 1000
                )
            )
        } catch (e: Exception) {
            AppLogger.w("START Repository: getGenres ERROR - ${e.message}")
            // Errors return an empty list with zero counts instead of propagating.
            GetTVGenreListResponse(
                data = emptyList(),
                meta = TvGenreMeta(0, 0, System.currentTimeMillis() / 1000)
            )
        }
    }

    /**
     * The only method here that calls the network; the others reach the API through it.
     */
    override suspend fun getMovies(
        category: String?,
        year: Int?,
        rating: Double?,
        pg18: Boolean?,
        search: String?,
        limit: Int?,
        page: Int?
    ): StartMovieResponse {
        return try {
            AppLogger.w("START Repository: getMovies - category=$category, year=$year, page=$page")
            
            // pg18 is sent as 1 only when it is true; false and null both pass null.
            val response = NetworkUtils._startRetrofitAPI.getStartMovies(
                getToken(),
                category,
                year,
                rating,
                if (pg18 == true) 1 else null,
                search,
                limit,
                page
            )
            
            // Cache categories (if not cached yet)
            if (response.categories.isNotEmpty() && categories.isEmpty()) {
                // Only the first non-empty category list is cached, and categorySlugs is added to
                // but never cleared.
                categories = response.categories
                response.categories.forEach { 
                    categorySlugs[it.title] = it.slug
                    AppLogger.w("START Repository: Cached category: '${it.title}' -> '${it.slug}'")
                }
                AppLogger.w("START Repository: Cached ${categorySlugs.size} category slugs")
            }
            
            response
        } catch (e: Exception) {
            AppLogger.w("START Repository: getMovies ERROR - ${e.message}")
            // Any failure becomes a response with success = false and the exception message, so
            // callers cannot tell a failure from a result by catching.
            StartMovieResponse(success = false, error = e.message)
        }
    }

    /**
     * Resolves a slug for the genre, then either pages cachedMovies locally or asks the API for
     * that category, and returns the page in by-genre form.
     */
    override suspend fun getMoviesByGenre(
        link: Int,
        perpage: Int?,
        page: Int?,
        genre: String?
    ): GetAlterexShowListByGenreResponse {
        return try {
            AppLogger.w("START Repository: getMoviesByGenre - genreId=$link, genreName=$genre, page=$page")
            
            // Используем slug для категории если есть в кэше, иначе маппим по имени или ID
            val categorySlug = if (link == 0) {
                // Link 0 means no category filter, whatever genre says.
                null
            } else if (genre != null && genre.isNotEmpty() && !genre.equals("все", ignoreCase = true)) {
                // Пытаемся найти slug в кэше по имени жанра
                categorySlugs[genre] ?: categorySlugs.entries.find { it.key.equals(genre, ignoreCase = true) }?.value ?: when(link) {
                    // Reached only when the genre name matches no cached slug, exactly or ignoring
                    // case; link values 2 through 10 map to fixed slugs and any other value gives
                    // null.
                    2 -> "action"
                    3 -> "comedy"
                    4 -> "drama"
                    5 -> "thriller"
                    6 -> "scifi"
                    7 -> "horror"
                    8 -> "romance"
                    9 -> "detective"
                    10 -> "animation"
                    else -> null
                }
            } else {
                // A null, empty or "все" (any case) genre name also means no filter.
                null
            }
            
            AppLogger.w("START Repository: Genre '$genre' (id=$link) -> slug '$categorySlug'")
            
            val currentPage = page ?: 1
            // Defaults give page 1 with 20 items.
            val pageSize = perpage ?: 20
            
            // If we have cached movies, page them client-side (filtered by genre when specified)
            val response = if (cachedMovies.isNotEmpty()) {
                // Filter movies by genre name
                val filtered = if (categorySlug != null && genre != null) {
                    // Filtering matches the genre name against movie genre titles, ignoring case;
                    // the slug only decides whether to filter at all.
                    cachedMovies.filter { movie ->
                        movie.genres.any { g -> g.title.equals(genre, ignoreCase = true) }
                    }
                } else {
                    cachedMovies
                }
                
                // Paginate filtered results
                val startIndex = (currentPage - 1) * pageSize
                // Example: page 3 with 20 per page over 45 matches gives startIndex 40 and
                // endIndex 45, so 5 movies; page 4 starts at 60, past the end, and returns an
                // empty page.
                val endIndex = minOf(startIndex + pageSize, filtered.size)
                val pageContent = if (startIndex < filtered.size) {
                    filtered.subList(startIndex, endIndex)
                } else {
                    emptyList()
                }
                
                // Rounds up, so 45 matches at 20 per page make 3 pages; no matches still reports 1
                // page.
                val totalPages = if (filtered.isNotEmpty()) 
                    (filtered.size + pageSize - 1) / pageSize 
                else 
                    1
                
                AppLogger.w("START Repository: Client-side filter '$genre': ${filtered.size} total, page $currentPage/$totalPages, showing ${pageContent.size}")
                
                StartMovieResponse(
                    success = true,
                    total = filtered.size,
                    page = currentPage,
                    limit = pageSize,
                    movies = pageContent
                )
            } else {
                // No cached movies - fetch from API
                (this as AlterexStartRepository).getMovies(category = categorySlug, limit = pageSize, page = currentPage)
            }
            
            // Cache movie IDs and stream URLs for later lookup
            response.movies.forEach { movie ->
                val movieKey = movie.id.hashCode()
                // Later entries with the same key overwrite earlier ones, unlike toShowResponse,
                // which writes only missing keys.
                movieIds[movieKey] = movie.id
                // Cache stream_url if present
                movie.streamUrl?.let {
                    streamUrls[movieKey] = it.replace(host, authHost)
                }
            }
            AppLogger.w("START Repository: Cached ${streamUrls.size} stream URLs, got ${response.movies.size} movies for category '$categorySlug'")
            
            // The page size and number are passed in explicitly because a client-side response
            // carries them, but an API response might not.
            val convertedResponse = toShowResponse(response, currentPage, pageSize)
            GetAlterexShowListByGenreResponse(
                data = convertedResponse.data,
                meta = AlterexShowMetaDTO(
                    servertime = convertedResponse.meta.servertime,
                    current_page = convertedResponse.meta.current_page,
                    from = convertedResponse.meta.from,
                    last_page = convertedResponse.meta.last_page,
                    links = convertedResponse.meta.links,
                    path = convertedResponse.meta.path,
                    per_page = convertedResponse.meta.per_page,
                    to = convertedResponse.meta.to,
                    total = convertedResponse.meta.total
                )
            )
        } catch (e: Exception) {
            AppLogger.w("START Repository: getMoviesByGenre ERROR - ${e.message}")
            // The error response always reports 20 per page, whatever perpage was requested.
            GetAlterexShowListByGenreResponse(
                data = emptyList(),
                meta = AlterexShowMetaDTO(
                    servertime = (System.currentTimeMillis() / 1000).toInt(),
                    current_page = 1,
                    from = 0,
                    last_page = 1,
                    links = emptyList(),
                    path = "",
                    per_page = 20,
                    to = 0,
                    total = 0
                )
            )
        }
    }

    /**
     * Unfiltered listing: a straight pass-through to getMovies followed by conversion.
     */
    override suspend fun getMoviesCompatible(
        perpage: Int?,
        page: Int?
    ): GetAlterexShowListAllResponse {
        return try {
            // getMovies catches its own errors, so this catch guards mainly the conversion.
            val response = (this as AlterexStartRepository).getMovies(limit = perpage, page = page)
            toShowResponse(response, page?: 1, perpage?: 20)
        } catch (e: Exception) {
            AppLogger.w("START Repository: getMoviesCompatible ERROR - ${e.message}")
            emptyResponse()
        }
    }

    /**
     * Free-text search across the catalogue, paged like getMoviesCompatible.
     */
    override suspend fun searchMovies(
        link: String?,
        perpage: Int?,
        page: Int?
    ): GetAlterexShowListAllResponse {
        return try {
            // The link parameter is sent as the search text.
            val response = (this as AlterexStartRepository).getMovies(search = link, limit = perpage, page = page)
            toShowResponse(response, page?: 1, perpage?: 20)
        } catch (e: Exception) {
            AppLogger.w("START Repository: searchMovies ERROR - ${e.message}")
            emptyResponse()
        }
    }

    /**
     * id must be a decimal integer string; toInt() throws NumberFormatException otherwise, and
     * nothing here catches it.
     */
    override suspend fun getVodPlayUrl(id: String): String? {
        // The id is the hash key that toShowResponse gave the movie; without a cached stream_url
        // the URL is built from the API id.
        return streamUrls[id.toInt()] ?: buildStreamUrl(movieIds[id.toInt()] ?: id)
    }

    /**
     * Converts API movies into show DTOs, records their ids and stream URLs, and derives paging
     * metadata, estimating it when the API total cannot be used.
     */
    private fun toShowResponse(
        response: StartMovieResponse,
        currentPage: Int,
        perPage: Int
    ): GetAlterexShowListAllResponse {

        val items = response.movies.map { m ->
            val movieKey = m.id.hashCode()
            // Entries are added only when the key is missing, so the first API id and stream URL
            // recorded for a key are kept.
            if (!movieIds.containsKey(movieKey)) {
                movieIds[movieKey] = m.id
            }
            val streamUrl = m.streamUrl?.let{
                it.replace(host, authHost)
            }
            if (!streamUrls.containsKey(movieKey) && streamUrl != null) {
                streamUrls[movieKey] = streamUrl
            }

            // duration is read as milliseconds and divided by 60000, so "5400000" becomes 90
            // minutes; unparsable durations, years and ratings become 0. added is the conversion
            // time, not a value from the API, and adult is 1 only when ageRating contains "18+".
            AlterexShowDTO_Num2(
                id = m.id.hashCode(),
                name = m.title,
                added = (System.currentTimeMillis() / 1000).toInt(),
                poster = m.poster,
                time = m.duration?.toLongOrNull()?.let{ (it / 60000).toInt() } ?: 0,
                year = m.year.toIntOrNull() ?: 0,
                rating = m.rating?.toDoubleOrNull() ?: 0.0,
                country = m.countries.firstOrNull()?.title ?: "",
                age = m.ageRating ?: "0+",
                adult = if (m.ageRating?.contains("18+") == true) 1 else 0,
                director = "",
                genres = m.genres.map { GenreDTO(id = it.title.hashCode(), title = it.title, count = 0) },
                ratingMPA = m.ageRating ?: "",
                category = m.genres.firstOrNull()?.title ?: "",
                streamUrl = streamUrl,
                originalId = m.id,  // 👈 Сохраняем оригинальный id
                description = m.description,
            )
        }

        // A full page counts as "more" even when it is the last one, so a next link then appears
        // for a page that may be empty.
        val hasMore = items.size >= perPage
        
        // Calculate "to", "total" and "last_page" based on actual data
        val actualFrom = (currentPage - 1) * perPage
        val actualTo = actualFrom + items.size
        // The API total is used only when it exceeds this page's item count. Example with 20 per
        // page and no API total: page 2 with 20 items estimates 2*20+20 = 60, while page 2 with 7
        // items gives 20+7 = 27.
        val total = if (response.total > 0 && response.total > items.size) {
            // API returned actual total - use it
            response.total
        } else {
            // API didn't return total or it's wrong - estimate based on current page
            if (hasMore) {
                // If there's a full page, assume there is at least one more page
                currentPage * perPage + perPage
            } else {
                // If page is not full, we've reached the end
                actualFrom + items.size
            }
        }
        
        // With API total 95 and 20 per page, (95+19)/20 = 5 pages; without a usable total, a full
        // page 2 reports 3 and a partial page 2 reports 2.
        val calculatedLastPage = if (response.total > 0 && response.total > items.size) {
            // API returned real total - calculate from it
            ((total + perPage - 1) / perPage)
        } else {
            // API didn't return total - estimate
            if (hasMore) currentPage + 1 else currentPage  // If full page, there's more; if not, this is the end
        }
        
        AppLogger.w("START Repository: Page $currentPage has ${items.size} movies, apiTotal=${response.total}, totalPages=$calculatedLastPage, hasMore=$hasMore")

        // Links are relative query strings; prev is null on page 1 and next is null when the page
        // was not full.
        return GetAlterexShowListAllResponse(
            data = items,
            links = AlterexShowListAllLinksDTO(
                first = "?page=1",
                last = "?page=$calculatedLastPage",
                prev = if (currentPage > 1) "?page=${currentPage - 1}" else null,
                next = if (hasMore) "?page=${currentPage + 1}" else null
            ),
            meta = AlterexShowMetaDTO(
                servertime = (System.currentTimeMillis() / 1000).toInt(),
                current_page = currentPage,
                from = actualFrom + 1,  // 1-indexed
                last_page = calculatedLastPage,
                links = listOf(),
                path = "",
                per_page = perPage,
                to = actualTo,  // Last item index on the current page
                total = total   // API total or estimated total
            )
        )
    }

    /**
     * Fallback for caught errors: one empty page with 20 per page and zero counts.
     */
    private fun emptyResponse() = GetAlterexShowListAllResponse(
        data = emptyList(),
        links = AlterexShowListAllLinksDTO("?page=1", "?page=1", null, null),
        meta = AlterexShowMetaDTO(
            servertime = (System.currentTimeMillis() / 1000).toInt(),
            current_page = 1,
            from = 0,
            last_page = 1,
            links = emptyList(),
            path = "",
            per_page = 20,
            to = 0,
            total = 0
        )
    )
}
