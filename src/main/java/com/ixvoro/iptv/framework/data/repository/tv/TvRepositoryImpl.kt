package com.ixvoro.iptv.framework.data.repository.tv

import logging.AppLogger
import diagnostics.DiagnosticsLogger
import diagnostics.ErrorLogger
import app.channels.ChannelFavouriteRequest
import app.tv.model.TvChannelsOrderedDto
import channels.ChannelStore
import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import model.channel.CurrentChannelTvShowInfo
import model.channel.TvApi
import model.channel.TvRepository
import session.SessionStore
import sorting.ChannelSortComparator
import kotlinx.coroutines.flow.MutableSharedFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * TvRepositoryImpl - Основная реализация TV репозитория
 *
 * Основные функции:
 * - Загрузка каналов и EPG данных
 * - Управление избранными каналами
 * - Кэширование и фильтрация контента
 */
class TvRepositoryImpl(
    private val db: BestIPTvDb,
    session: SessionStore,
    private val api: TvApi,
) : TvRepository {

    private val _favourites = MutableSharedFlow<Int>()
    /**
     * This is exposed as the mutable flow itself, so holders of the repository can also emit into
     * it.
     */
    override val favourites = _favourites

    /**
     * Получает все архивные TV передачи для канала
     * @param channelId ID канала для загрузки архивных EPG данных
     * @return List<TvShowDTO> список всех архивных передач для канала
     */
    override suspend fun getAllTvShowsForChannel(channelId: Int, epgId: String?): List<TvShowDTO> {
        return try {
            AppLogger.log("🔍 TvRepository: getAllTvShowsForChannel($channelId, hint=$epgId) - loading archive EPG")

            val archiveRequest = ArrayList<TvShowDTO>()

            // Извлекаем EPG ID из описания канала
            val epgIdResolved = if (!epgId.isNullOrEmpty() && epgId != "NO EPG") {
                epgId
            } else {
                // Получаем канал по ID
                val channelEntity = ChannelStore.getChannelById(channelId)
                // Falls back to the channel id as text when the channel is not in ChannelStore,
                // has no description, or the description has nothing after "EPG_ID:". The EPG id
                // is what follows "EPG_ID:" in the description ("<desc> | EPG_ID:<id>").
                channelEntity?.description?.substringAfter("EPG_ID:", "")?.takeIf { it.isNotEmpty() }
                    ?: channelId.toString()
            }

            AppLogger.log("📅 TvRepository: Loading complete EPG for channel ${channelId} (epgId: $epgIdResolved)")

            // Загружаем EPG с сервера
            val archiveEpgResponse: NewEpgResponse = api.getEpgForChannel(epgIdResolved)

            // Entries with the same name and start time are collapsed to the first occurrence, so
            // repeated programs from the server appear once. Two different programs sharing a
            // start time but with different names are both kept.
            val newApiMaps: List<TvShowDTO> = archiveEpgResponse.epg_data
                .distinctBy { programDto -> "${programDto.name}_${programDto.time}" }
                .map { programDto ->
                    TvShowDTO(
                        /* epgId = */ channelId.toString(),
                        /* startTimeShift = */ programDto.time,
                        /* endTimeShift = */ programDto.time_to,
                        /* title = */ programDto.name,
                        /* hasArchive = */ true,
                        /* desc = */ programDto.descr ?: "",
                        /* isCurrent = */ false
                    )
                }

            AppLogger.log("✅ TvRepository: Loaded ${newApiMaps.size} unique programs (removed duplicates)")

            // Объединяем все EPG данные и сортируем
            val allArchiveShows = archiveRequest.apply {
                // archiveRequest starts empty, so the sorted result holds exactly the deduplicated
                // server programs.
                addAll(newApiMaps)
            }.sortedWith(ChannelSortComparator(1))

            if (allArchiveShows.isNotEmpty()) {
                val firstProgram = allArchiveShows.first()
                val lastProgram = allArchiveShows.last()
                val startTimestamp = firstProgram.startTimeShift
                // The range end uses the last program's start time, not its end time, so the
                // logged end date is when the final program begins.
                val endTimestamp = lastProgram.startTimeShift
                // Timestamps are seconds; multiplying by 1000 converts them to the milliseconds
                // Date expects. For example, 1700000000 becomes 1700000000000 ms.
                AppLogger.log("📊 TvRepository: Archive EPG range: ${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(startTimestamp * 1000))} to ${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(endTimestamp * 1000))} (${allArchiveShows.size} programs)")
                AppLogger.log("🎯 TvRepository: First program: ${firstProgram.title} at ${firstProgram.startTimeShift}")
                AppLogger.log("🎯 TvRepository: Last program: ${lastProgram.title} at ${lastProgram.startTimeShift}")
            }

            allArchiveShows
        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvRepository: getAllTvShowsForChannel error - ", e.message)
            emptyList()
        }
    }

    /**
     * Получает EPG программы только для текущего канала
     * @param channelId ID текущего канала
     * @return CurrentChannelTvShowInfo с EPG данными только для текущего канала
     */
    override suspend fun getEpgForPlayingChannel(channelId: Int): CurrentChannelTvShowInfo? {
        return try {
            AppLogger.log("🔍 TvRepository: Loading EPG for channel ${channelId}")

            // Загружаем EPG для конкретного канала
            val epgData = loadEpgForSpecificChannel(channelId)

            if (epgData.isEmpty()) {
                AppLogger.log("❌ TvRepository: No EPG data found for channel ${channelId}")
                return null
            }

            // EPG times are compared in seconds, matching the startTimeShift/endTimeShift units
            // used elsewhere in this file.
            val currentTimeSec = System.currentTimeMillis() / 1000

            // Ищем текущую программу
            val currentProgram = epgData.firstOrNull {
                it.startTimeShift <= currentTimeSec && currentTimeSec <= it.endTimeShift
            }

            // Ищем следующую программу
            val nextProgram = epgData.firstOrNull {
                it.startTimeShift > currentTimeSec
            }

            AppLogger.log("✅ TvRepository: EPG loaded - ${epgData.size} programs, current: '${currentProgram?.title}', next: '${nextProgram?.title}'")

            // If no program covers the current time, start, end and current name are null while
            // allTvShow and nameNextTv may still be filled.
            CurrentChannelTvShowInfo(
                /* startTtvShow = */ currentProgram?.startTimeShift,
                /* endTtvShow = */ currentProgram?.endTimeShift,
                /* allTvShow = */ epgData,
                /* nameCurrTv = */ currentProgram?.title,
                /* nameNextTv = */ nextProgram?.title
            )

        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvRepository: Error loading EPG - ", e.message)
            null
        }
    }

    /**
     * Получает ID всех избранных каналов
     * @return List<Int> список ID избранных каналов
     */
    override suspend fun getFavouritesChannelIds(): List<Int> {
        return db.showDao()
            .getAllFavourites()
            .map { it.channelId }
    }

    /**
     * Получает список каналов с сортировкой и фильтрацией
     * @param categoryId ID категории каналов (0 - все каналы, или specific genre ID)
     * @param sortType тип сортировки каналов (Favourites, Number, Name, WithArchive)
     * @return List<TvChannelsOrderedDto> отсортированный список каналов
     */
    override suspend fun getSortedOrderedList(
        categoryId: Int,
        sortType: TvSortType,
    ): List<TvChannelsOrderedDto> {
        return try {
            AppLogger.log("🔄 TvRepository: getSortedOrderedList called - genreId: $categoryId, sort: $sortType")

            // Используем кэшированные каналы
            val cachedChannels = ChannelStore.channels.toList()
            AppLogger.log("🔄 TvRepository: Cached channels count: ${cachedChannels.size}")

            if (cachedChannels.isEmpty()) {
                AppLogger.logInternal("❌ TvRepository: No cached channels found", "/internal/message", "INTERNAL")
                return emptyList()
            }

            // Update is_favorite status from database
            val favouriteChannelIds = getFavouritesChannelIds()
            AppLogger.log("🔍 TvRepository: Updating favorite status - ${favouriteChannelIds.size} favorites in DB: $favouriteChannelIds")

            // Favourite flags from the cached channels are overwritten with the database state.
            // Only channels whose flag differs are copied; the rest keep the same instance.
            val channelsWithUpdatedFavorites = cachedChannels.map { channelDto ->
                val shouldBeFavourite = channelDto.entity.id in favouriteChannelIds
                val currentlyFavourite = channelDto.entity.favorite == 1

                if (shouldBeFavourite != currentlyFavourite) {
                    AppLogger.log("🔄 TvRepository: Updated channel ${channelDto.entity.id} favorite: $currentlyFavourite → $shouldBeFavourite")
                    TvChannelsOrderedDto(channelDto.orderNumber, channelDto.entity.copy(favorite = if (shouldBeFavourite) 1 else 0))
                } else {
                    channelDto
                }
            }

            // Debug: log few channels to verify favorite status
            channelsWithUpdatedFavorites.take(3).forEachIndexed { index, q ->
                AppLogger.log("  Channel[$index]: id=${q.entity.id}, title='${q.entity.title}', favorite=${q.entity.favorite == 1}")
            }

            val beforeAdultFilter = channelsWithUpdatedFavorites.size
            // No adult filtering is applied here; this list is the same as
            // channelsWithUpdatedFavorites, so the logged before and after counts are always
            // equal.
            val filteredByAdultSetting = channelsWithUpdatedFavorites

            AppLogger.log("🔍 TvRepository: Adult filter: $beforeAdultFilter → ${filteredByAdultSetting.size} channels (hideAdult=${false})")

            // Фильтруем по жанру
            val filteredByGenre = if (categoryId == 0) {
                AppLogger.log("🔄 TvRepository: Using all channels (genreId=$categoryId)")
                channelsWithUpdatedFavorites // все каналы
            } else {
                val filtered = filteredByAdultSetting.filter { channelDto ->
                    channelDto.entity.genres?.any { genre -> genre.id == categoryId } ?: false
                }
                AppLogger.log("🔄 TvRepository: Filtered by genre $categoryId: ${filtered.size} channels")
                filtered
            }

            val result = when (sortType) {
                TvSortType.FAVOURITES -> {
                    AppLogger.logInternal("🔄 TvRepository: Filtering by FAVOURITES (unified across ALL categories)", "/internal/message", "INTERNAL")
                    try {
                        // The database is read a second time here instead of reusing
                        // favouriteChannelIds. The Favourites view filters from all channels,
                        // ignoring categoryId, and keeps cache order without sorting.
                        val favouriteIds = getFavouritesChannelIds()
                        AppLogger.log("🔍 TvRepository: Got ${favouriteIds.size} favourite IDs from database: $favouriteIds")

                        // Фильтруем избранные каналы ИЗ ВСЕХ каналов (игнорируем categoryId)
                        // channelsWithUpdatedFavorites содержит ВСЕ каналы независимо от текущей категории
                        val allFavourites = channelsWithUpdatedFavorites.filter { channelDto ->
                            val isFavourite = channelDto.entity.id in favouriteIds
                            if (isFavourite) {
                                AppLogger.log("✅ TvRepository: Channel ${channelDto.entity.id} '${channelDto.entity.title}' is FAVOURITE (shown regardless of current genre $categoryId)")
                            }
                            isFavourite
                        }
                        AppLogger.log("✅ TvRepository: Filtered ${allFavourites.size} favourite channels from ALL genres (current genre: $categoryId ignored)")

                        // Log all favourites for debugging
                        allFavourites.forEach { channelDto ->
                            AppLogger.log("  📺 Favourite: ${channelDto.entity.id} '${channelDto.entity.title}'")
                        }
                        allFavourites
                    } catch (e: Exception) {
                        AppLogger.log("❌ TvRepository: Error filtering favourites: ${e.message}")
                        AppLogger.log("❌ TvRepository: Stack trace: ${e.stackTraceToString()}")
                        // If filtering favourites throws, the genre-filtered list is returned
                        // unsorted instead of an empty result.
                        filteredByGenre // fallback
                    }
                }
                TvSortType.NUMBER -> {
                    AppLogger.logInternal("🔄 TvRepository: Sorting by NUMBER", "/internal/message", "INTERNAL")
                    filteredByGenre.sortedWith(ChannelSortComparator(3))
                }
                TvSortType.NAME -> {
                    AppLogger.logInternal("🔄 TvRepository: Sorting by NAME", "/internal/message", "INTERNAL")
                    filteredByGenre.sortedWith(ChannelSortComparator(2))
                }
                TvSortType.WITH_ARCHIVE -> {
                    AppLogger.logInternal("🔄 TvRepository: Filtering by WITH_ARCHIVE", "/internal/message", "INTERNAL")
                    // Only channels with a non-null archive url are kept. An empty url still
                    // counts here, unlike loadEpgForSpecificChannel, which treats empty as no
                    // archive.
                    filteredByGenre.filter { channelDto -> channelDto.entity.archive?.url != null }
                        .also { filtered ->
                            AppLogger.log("✅ TvRepository: Found ${filtered.size} channels with archive")
                        }
                }
            }

            AppLogger.log("🔄 TvRepository: Final result: ${result.size} channels after ${sortType.label} filter")
            result
        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvRepository: Error in getSortedOrderedList: ", e.message)
            emptyList()
        }
    }

    /**
     * Проверяет, является ли текущий канал избранным
     * @param currentChannelId ID текущего канала
     * @return Boolean true если канал в избранном, false иначе
     */
    override suspend fun isCurrentChannelFavourite(currentChannelId: Int): Boolean {
        return db.showDao()
            .findFavouriteById(currentChannelId).isNotEmpty()
    }

    /**
     * Загружает EPG данные для конкретного канала
     * @param playingTvChannelId ID канала для загрузки EPG
     * @return List<TvShowDTO> список программ для канала
     */
    override suspend fun loadEpgForSpecificChannel(playingTvChannelId: Int): List<TvShowDTO> {
        return try {
            AppLogger.log("🔍 TvRepository: loadEpgForSpecificChannel($playingTvChannelId)")

            // Получаем канал из кэша ПО ID
            val channelEntity = ChannelStore.getChannelById(playingTvChannelId)
            // Without a description there is no EPG id to resolve, so the call returns empty here
            // instead of falling back to the channel id the way getAllTvShowsForChannel does.
            if (channelEntity?.description == null) {
                AppLogger.log("❌ TvRepository: Channel ${playingTvChannelId} not found or no description")
                return emptyList()
            }

            AppLogger.log("📋 TvRepository: Channel description: '${channelEntity.description}'")

            // Извлекаем EPG ID из описания канала
            val epgId = channelEntity.description.substringAfter("EPG_ID:", "").takeIf { it.isNotEmpty() }
                ?: playingTvChannelId.toString()

            AppLogger.log("🆔 TvRepository: Using EPG ID: '$epgId'")

            // Загружаем EPG с сервера используя правильный ID
            val epgResponse = api.getEpgForChannel(epgId)

            // Конвертируем данные в TvShowDTO
            val isArchive = !channelEntity.archive?.url.isNullOrEmpty()
            val epgList = epgResponse.epg_data.map { response ->
                TvShowDTO(
                    /* epgId = */ playingTvChannelId.toString(),
                    /* startTimeShift = */ response.time,
                    /* endTimeShift = */ response.time_to,
                    /* title = */ response.name,
                    /* hasArchive = */ isArchive,
                    /* desc = */ response.descr,
                    /* isCurrent = */ false
                )
            }

            AppLogger.log("✅ TvRepository: Converted ${epgList.size} EPG programs")
            epgList

        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvRepository: Error loading EPG - ", e.message)
            emptyList()
        }
    }

    /**
     * Переключает статус избранного для канала
     * @param channelFavouriteRequest данные запроса (channelId и другие параметры)
     * @param isFavourite текущий статус избранного (true если в избранном)
     */
    override suspend fun toggleFavouriteChannel(
        channelFavouriteRequest: ChannelFavouriteRequest,
        isFavourite: Boolean
    ) {
        AppLogger.log("💾 TvRepository: toggleFavouriteChannel called - channelId: ${channelFavouriteRequest.channelId}, currentlyFavorite: $isFavourite")

        // Emit to favourites flow
        _favourites.emit(channelFavouriteRequest.channelId)

        // isFavourite is the state before the toggle: false means add and true means remove.
        // Passing a stale value repeats the same operation instead of toggling.
        if (!isFavourite) {
            // Add to favourites
            db.showDao().addFavourite(channelFavouriteRequest)
            DiagnosticsLogger.logWithValue("✅ TvRepository: Added channel ", channelFavouriteRequest.channelId, " to favourites")
        } else {
            // Remove from favourites
            db.showDao().removeFavourite(channelFavouriteRequest)
            DiagnosticsLogger.logWithValue("❌ TvRepository: Removed channel ", channelFavouriteRequest.channelId, " from favourites")
        }

        // Verify the change
        val newFavouriteStatus = db.showDao().findFavouriteById(channelFavouriteRequest.channelId).isNotEmpty()
        AppLogger.log("🔍 TvRepository: New favourite status for channel ${channelFavouriteRequest.channelId}: $newFavouriteStatus")
    }
}
