package com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.player.logging.Player
import app.tv.model.TvChannelsOrderedDto
import channels.ChannelStore
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType
import com.ixvoro.iptv.framework.util.player.PlayerTypeRegistry
import com.ixvoro.iptv.framework.data.enums.TvSortType
import app.channels.ChannelFavouriteRequest
import com.ixvoro.iptv.framework.extensions.launchSafely
import logging.AppLogger
import diagnostics.ErrorLogger
import ui.event.NextChannelEvent
import ui.event.PreviousChannelEvent
import ui.event.SearchQueryEvent
import ui.event.SortChangedEvent
import ui.event.TvChannelEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import model.channel.TvRepository
import javax.inject.Inject

@HiltViewModel
class TvChannelShowLiveSelectViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    val tvRepository: TvRepository
) : AndroidViewModel(appContext as Application) {
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _channelList = MutableLiveData<List<TvChannelsOrderedDto>>(emptyList())
    val channels: LiveData<List<TvChannelsOrderedDto>> = _channelList
    private val _selectedIndex = MutableLiveData(0)
    val selectedIndex: LiveData<Int> = _selectedIndex
    private val _genreId = MutableLiveData(0)
    val currentCategoryId: LiveData<Int> = _genreId
    private val _sortType = MutableLiveData(TvSortType.NUMBER)
    val sortType: LiveData<TvSortType> = _sortType
    private val _favouritesEmpty = MutableLiveData(false)
    val favouritesEmpty: LiveData<Boolean> = _favouritesEmpty
    // Хранилище для поиска
    private var _allChannels: List<TvChannelsOrderedDto> = emptyList()

    // –––––––––––––––––––––––––––––––––––– PREVIEW PLAYER –––––––––––––––––––––––––––––––––––––

    // Preview плеер - отдельный от основного плеера для основного экрана
    var player: Player? = null
        private set
    private var lastPreviewTimeMillis = 0L
    init {
        // Создаем preview player только если еще не создан
        if (player == null) {
            player = PlayerTypeRegistry.create(appContext, PlayerSourceType.TV)
            Log.d("TvSelectViewModel", "Preview player created")
        } else {
            Log.d("TvSelectViewModel", "Preview player already exists, skipping creation")
        }

        // Восстанавливаем сохраненный sort type при создании ViewModel
        val savedType = appContext.getSharedPreferences(
            "TvChannelSelectPrefs", Context.MODE_PRIVATE
        ).getInt(
            "current_sort_type", 1
        )
        // The stored value is an enum ordinal; an out-of-range number falls back to NUMBER instead
        // of throwing. Note the preference default is 1, which is whatever constant sits at
        // ordinal 1, not necessarily NUMBER.
        val savedSortType = TvSortType.values().getOrNull(savedType) ?: TvSortType.NUMBER

        // postValue is asynchronous, so for a short time after construction sortType can still
        // report the initial NUMBER.
        _sortType.postValue(savedSortType)
        ErrorLogger.logBuilder(StringBuilder("🔄 ViewModel: Loaded saved sort type: "), savedSortType.label)
    }

    // –––––––––––––––––––––––––––––––––––– END PREVIEW PLAYER ––––––––––––––––––––––––––––––––––––
    fun handleEvent(event: TvChannelEvent): Boolean {
        ErrorLogger.log("🔄 ViewModel: handleTvChannelSelectEvent - ", event::class.simpleName)

        return when (event) {
            is SortChangedEvent -> {
                val sort = event.sortType
                val genreId = _genreId.value ?: 0

                AppLogger.logDebug("🔄 ViewModel: Sorting/filtering by ${sort.label} for genre $genreId")
                // ⭐ TOGGLE: Если нажали FAVOURITES - переключаем между FAVOURITES и NUMBER
                val newSortType = if (sort == TvSortType.FAVOURITES) {
                    val currentSort = _sortType.value ?: TvSortType.NUMBER
                    if (currentSort == TvSortType.FAVOURITES) {
                        // Из FAVOURITES → переключаемся на NUMBER (сброс фильтра)
                        AppLogger.logEvent("⭐ ViewModel: FAVOURITES mode OFF - switching to NUMBER", "/internal/message", "INTERNAL")
                        TvSortType.NUMBER
                    } else {
                        // Переключаемся в FAVOURITES режим (показываем только избранные)
                        AppLogger.logEvent("⭐ ViewModel: FAVOURITES mode ON - will show only favorite channels", "/internal/message", "INTERNAL")
                        TvSortType.FAVOURITES
                    }
                } else {
                    sort
                }

                _sortType.value = newSortType
                saveSortType(newSortType)
                // Перезагружаем каналы с новым типом сортировки/фильтра
                loadChannels(genreId, newSortType, preserveSelectedIndex = false)

                AppLogger.logDebug("✅ ViewModel: Channels reload requested with ${newSortType.label} filter")
                true
            }

            is NextChannelEvent -> {
                AppLogger.logEvent("⏭️ ViewModel: Next channel requested", "/internal/message", "INTERNAL")
                val current = _selectedIndex.value ?: 0
                val channels = _channelList.value ?: emptyList()
                AppLogger.logDebug("🚨 ViewModel: nextChannel() called - current: $current, total: ${channels.size}")
                // Wraps past the end to 0. With an empty list nextIndex is 0, which selectIndex
                // rejects, so nothing changes.
                val nextIndex = if (current + 1 < channels.size) current + 1 else 0
                AppLogger.logDebug("🔄 ViewModel: nextChannel calculated - $current → $nextIndex (${if (nextIndex == 0) "CIRCULAR to first" else "next"})")
                selectIndex(nextIndex)
                AppLogger.logEvent("✅ ViewModel: nextChannel() completed", "/internal/message", "INTERNAL")
                true
            }

            is PreviousChannelEvent -> {
                AppLogger.logEvent("⏮️ ViewModel: Previous channel requested", "/internal/message", "INTERNAL")
                val current = _selectedIndex.value ?: 0
                val channels = _channelList.value ?: emptyList()
                AppLogger.logDebug("🚨 ViewModel: previousChannel() called - current: $current, total: ${channels.size}")
                // Wraps from 0 to the last index. With an empty list this gives -1, which
                // selectIndex rejects.
                val prevIndex = if (current > 0) current - 1 else channels.size - 1
                AppLogger.logDebug("🔄 ViewModel: previousChannel calculated - $current → $prevIndex (${if (prevIndex == channels.size - 1) "CIRCULAR to last" else "previous"})")
                selectIndex(prevIndex)
                AppLogger.logEvent("✅ ViewModel: previousChannel() completed", "/internal/message", "INTERNAL")
                true
            }

            is SearchQueryEvent -> {
                val query = event.query
                AppLogger.logDebug("🔍 ViewModel: Search query received: '$query'")
                viewModelScope.launchSafely {
                    try {
                        AppLogger.logDebug("🔍 ViewModel: Processing search query: '$query'")
                        // An empty query restores the full list from the last load and selects the
                        // first channel, if there is one.
                        if (query.isEmpty()) {
                            AppLogger.logDebug("🔍 ViewModel: Empty query — restoring canonical list (${_allChannels.size})")
                            _channelList.value = _allChannels
                            // автоматически выбираем первый канал
                            if (_allChannels.isNotEmpty()) selectIndex(0)
                            return@launchSafely
                        }
                        val source = _allChannels
                        // Matches are case-insensitive on the title but plain substring matches on
                        // the order number and the channel number, so the query "1" matches 1, 10,
                        // 21 and so on.
                        val matches = source.filter {
                            it.entity.title?.contains(query, ignoreCase = true) == true ||
                                    it.orderNumber.toString().contains(query) ||
                                    it.entity.number?.toString()?.contains(query) == true
                        }
                        AppLogger.logDebug("🔍 ViewModel: Found ${matches.size} matching channels out of ${source.size}")
                        _channelList.value = matches
                        // When nothing matches, the list becomes empty and selectedIndex keeps its
                        // old value, which may now be out of range for the shown list.
                        if (matches.isNotEmpty()) selectIndex(0)
                    } catch (e: Exception) {
                        ErrorLogger.log("❌ ViewModel: Error processing search: ", e.message)
                    }
                }
                true
            }

            else -> {
                ErrorLogger.log("⚠️ ViewModel: Unhandled event: ", event::class.simpleName)
                false
            }
        }
    }

    // –––––––––––––––––––––––––––––––––––– BUSSINES LOGIC –––––––––––––––––––––––––––––––––––––
    fun loadChannels(
        genreId: Int, sortType: TvSortType, preserveSelectedIndex: Boolean
    ) {
        viewModelScope.launchSafely {

            try {
                AppLogger.logDebug("🔄 ViewModel: loadChannels called - genreId: $genreId, sort: ${sortType.label}, preserveIndex: $preserveSelectedIndex")
                _loading.value = true
                // The preserved index is read before the reload; it is reset to 0 below when the
                // new list is shorter.
                var selectIndex = if (preserveSelectedIndex) _selectedIndex.value ?: 0 else 0
                // ОБНОВЛЯЕМ LiveData сразу для UI
                _genreId.value = genreId
                _sortType.value = sortType
                // 🚨 ПРОВЕРКА: получаем данные из repository
                val channels = tvRepository.getSortedOrderedList(genreId, sortType)

                // 📝 ЛОГИРУЕМ что получили из repository
                AppLogger.logDebug("✅ ViewModel: Got ${channels.size} channels from repository")

                // Сохраняем каноничный список для локального поиска/восстановления
                _allChannels = channels

                channels.take(5).forEachIndexed { index, channel ->
                    val isFav = (channel.entity.favorite ?: 0) == 1
                    AppLogger.logDebug("  Channel[$index]: ${channel.entity.id} '${channel.entity.title}' - favorite: $isFav")
                }

                _channelList.value = channels
                //  ⭐ Обработка пустого FAVOURITES режима
                if (sortType == TvSortType.FAVOURITES && channels.isEmpty()) {
                    AppLogger.logEvent("⚠️ ViewModel: FAVOURITES is EMPTY - no favorite channels", "/internal/message", "INTERNAL")
                    _favouritesEmpty.value = true
                } else {
                    _favouritesEmpty.value = false
                }
                if (channels.isNotEmpty()) {
                    // ОБНОВЛЯЕМ СОСТОЯНИЕ ПЕРЕД PREVIEW
                    if (selectIndex >= channels.size) {
                        selectIndex = 0  // Сброс если вышли за границы
                    }
                    _selectedIndex.value = selectIndex
                    // The index is set before previewChannel runs, so the UI highlight updates
                    // even when the preview is debounced or blocked.
                    previewChannel(channels[selectIndex])
                    AppLogger.logDebug("✅ ViewModel: Selected channel at index $selectIndex for preview (preserved: $preserveSelectedIndex)")
                } else {
                    AppLogger.logDebug("⚠️ ViewModel: No channels found for genreId: $genreId, sort: ${sortType.label}")
                }
                _loading.value = false

                AppLogger.logEvent("✅ ViewModel: loadChannels completed", "/internal/message", "INTERNAL")

            } catch (e: Exception) {
                ErrorLogger.log("❌ ViewModel: Error loading channels: ", e.message)
                // On failure only the loading flag is reset; the list, genre and sort values set
                // earlier in this call stay as they were.
                _loading.value = false
            }
        }
    }

    // –––––––––––––––––––––––––––––––––––– BUSSINES LOGIC /–––––––––––––––––––––––––––––––––––––

    // –––––––––––––––––––––––––––––––––––– PREVIEW LOGIC –––––––––––––––––––––––––––––––––––––

    /**
     * Предпросмотр канала (без сохранения в БД)
     */
    private var previewJob: Job? = null
    private var previewChannelId: Int? = null // Отслеживаем какой канал сейчас загружается
    private var pendingPreviewJob: Job? = null

    private fun previewChannel(channel: TvChannelsOrderedDto) {
        val channelId = channel.entity.id

        // 🚨 DEBOUNCE: Проверяем не слишком ли частые вызовы
        val now = System.currentTimeMillis()
        // A switch to a different channel within 300 ms of the last accepted call is deferred until
        // the window ends, but only once some preview has started; repeating the same channel is
        // allowed here and handled by the guard below. Example: calls at 1000 ms and 1200 ms for
        // channels 5 then 6 start channel 6 at 1300 ms; a newer call replaces the deferred one.
        if (now - lastPreviewTimeMillis < 300 && previewChannelId != null && previewChannelId != channelId) {
            AppLogger.logEvent("⏱️ Preview: Skipping - too fast (debounce)", "/internal/message", "INTERNAL")
            pendingPreviewJob?.cancel()
            pendingPreviewJob = viewModelScope.launchSafely {
                delay(300 - (now - lastPreviewTimeMillis))
                previewChannel(channel)
            }
            return
        }
        pendingPreviewJob?.cancel()
        // The timestamp moves only for calls that pass the debounce, so a steady stream of skipped
        // calls cannot keep pushing the 300 ms window forward.
        lastPreviewTimeMillis = now

        val title = channel.entity.title
        val description = channel.entity.description

        // Определяем взрослый контент (упрощенная логика)
        val isAdultFlag = (channel.entity.adult ?: 0) == 1
        val adultKeywords = listOf(
            "XXX", "Porn", "Adult", "Эротика", "18+", "Взрослые", "Sex"
        )
        // Title keywords are checked only when the adult flag is not already 1, and the
        // description is checked only when neither earlier test matched, so at most one detection
        // log line is written per channel.
        val isAdultByTitle = !isAdultFlag && title?.let { t ->
            adultKeywords.any { kw -> t.contains(kw, ignoreCase = true) }
        } ?: false
        if (isAdultByTitle) {
            ErrorLogger.log("🔞 ViewModel: Adult TV channel detected by title: ", title)
        }
        // Дополнительно проверяем описание, если есть
        val isAdultByDesc = !isAdultFlag && !isAdultByTitle && description?.let { d ->
            adultKeywords.any { kw -> d.contains(kw, ignoreCase = true) }
        } ?: false
        if (isAdultByDesc) {
            AppLogger.logDebug("🔞 ViewModel: Adult TV channel detected by description: $description")
        }
        // Any one of the three checks blocks the preview; the current stream is stopped and cleared
        // but previewChannelId and previewJob are left untouched.
        val blockAdult = isAdultFlag || isAdultByTitle || isAdultByDesc
        // Если канал для взрослых — preview не запускаем
        if (blockAdult) {
            ErrorLogger.log("🔞 Preview: Adult channel preview blocked in ViewModel: ", title)
            // Дополнительно останавливаем текущий preview, если вдруг был запущен
            player?.let { player ->
                try {
                    player.player.stop()
                    player.player.clearMediaItems()
                } catch (e: Exception) {
                    ErrorLogger.log("❌ Preview: Error stopping for adult channel: ", e.message)
                }
            }
            return
        }

        // 🚨 PROTECTION: Если уже загружается тот же канал - не дублируем
        if (previewChannelId == channelId && previewJob?.isActive == true) {
            AppLogger.logDebug("🎬 Preview: Same channel $channelId already loading/playing - skipping")
            return
        }

        // Отменяем предыдущую корутину загрузки
        previewChannelId = null  // Сбрасываем старый ID
        previewJob?.cancel()
        AppLogger.logEvent("🎬 Preview: Previous preview loading cancelled", "/internal/message", "INTERNAL")

        // 🚨 РАДИКАЛЬНАЯ ОСТАНОВКА: Сразу останавливаем все что играет
        player?.let { player ->
            try {
                AppLogger.logEvent("🛑 Preview: COMPLETE stop of previous stream", "/internal/message", "INTERNAL")

                // 1. Сразу останавливаем воспроизведение
                player.player.stop()

                // 2. Сбрасываем состояние плеера
                player.player.clearMediaItems()

                AppLogger.logEvent("✅ Preview: Previous stream COMPLETELY stopped", "/internal/message", "INTERNAL")
            } catch (e: Exception) {
                ErrorLogger.log("❌ Preview: Error stopping previous stream: ", e.message)
            }
        }

        // Запускаем НОВУЮ асинхронную загрузку preview
        previewJob = viewModelScope.launchSafely {
            try {
                // A null URL becomes an empty string, so both cases end the job without touching
                // the player.
                val url = channel.entity.url ?: ""
                if (url.isEmpty()) {
                    AppLogger.logDebug("❌ Preview: Empty URL for channel $channelId")
                    return@launchSafely
                }

                AppLogger.logDebug("🎬 Preview: Loading channel $channelId: '$title', URL: $url")

                player?.let { player ->
                    player.setMediaSource2(url)
                    player.player.prepare()
                    player.play()

                    // Сохраняем ID канал, который сейчас воспроизводится (ПОСЛЕ успешного старта)
                    previewChannelId = channelId

                    AppLogger.logDebug("✅ Preview: Successfully started channel $channelId")
                }

            } catch (e: CancellationException) {
                AppLogger.logDebug("⏸️ Preview: Loading cancelled for channel $channelId (fast switching)")
                // НЕ СБРАСЫВАЕМ previewChannelId при отмене
                throw e
            } catch (e: Exception) {
                AppLogger.logDebug("❌ Preview: Error loading channel $channelId: ${e.message}")
            }
        }
    }

    // –––––––––––––––––––––––––––––––––––– PREVIEW LOGIC /–––––––––––––––––––––––––––––––––––––

    private fun saveSortType(sortType: TvSortType) {
        appContext.getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE).edit()
            .putInt("current_sort_type", sortType.ordinal).apply()
        ErrorLogger.logBuilder(StringBuilder("💾 ViewModel: Saved sort type: "), sortType.label)
    }

    fun selectIndex(index: Int) {
        val channels = _channelList.value ?: emptyList()
        val current = _selectedIndex.value ?: -1
        AppLogger.logDebug("🔄 ViewModel: selectChannel($index) called - current: $current, total: ${channels.size}")

        // Indices outside the list, including -1 from an empty list, are ignored with no state
        // change.
        if (index in channels.indices) {
            val channel = channels[index]
            AppLogger.logDebug("✅ ViewModel: Selecting channel '${channel.entity.title}' at position $index")
            _selectedIndex.value = index
            previewChannel(channel)
            AppLogger.logEvent("✅ ViewModel: Channel selection completed - UI should update", "/internal/message", "INTERNAL")
        } else {
            AppLogger.logDebug("❌ ViewModel: Invalid channel index $index (bounds: 0-${channels.size - 1})")
        }
    }

    /**
     * Переключает состояние избранного для канала через TvRepository
     */
    fun toggleChannelFavourite(channelId: Int) {
        viewModelScope.launchSafely {
            try {
                AppLogger.logDebug("🔄 ViewModel: toggleChannelFavourite($channelId) called")
                val isCurrentlyFavourite = tvRepository.isCurrentChannelFavourite(channelId)
                // The new status is worked out locally from the value read before the repository
                // call; the repository is given the old status.
                val newFavouriteStatus = if (isCurrentlyFavourite) 0 else 1
                AppLogger.logDebug("🔍 ViewModel: Current favourite status for channel $channelId: $isCurrentlyFavourite → ${newFavouriteStatus != 0}")

                // Передаем текущий статус
                tvRepository.toggleFavouriteChannel(
                    channelFavouriteRequest = ChannelFavouriteRequest(channelId),
                    isFavourite = isCurrentlyFavourite  // Текущий статус (true = в избранном)
                )

                // 🔥 ЕДИНЫЙ ИСТОЧНИК: обновляем только OrderedChannelsStore (in-memory),
                //    а все остальные источники обновляем из canonical list.
                val updateFavourite = { channel: TvChannelsOrderedDto ->
                    if (channel.entity.id == channelId) {
                        TvChannelsOrderedDto(
                            /* orderNumber = */ channel.orderNumber,
                            /* entity = */ channel.entity.copy(favorite = newFavouriteStatus)
                        )
                    } else channel
                }

                // читаем текущий канонический список ТОЛЬКО из store
                val canonicalCurrent: List<TvChannelsOrderedDto> = try {
                    ChannelStore.channels.toList()
                } catch (e: Exception) {
                    AppLogger.logDebug("⚠️ ViewModel: OrderedChannelsStore read failed: ${e.message}")
                    emptyList()
                }

                // создаём новый канонический список и пишем обратно в store
                val updatedCanonical = canonicalCurrent.map(updateFavourite)
                try {
                    ChannelStore.setChannels(updatedCanonical)
                    AppLogger.logDebug("💾 ViewModel: OrderedChannelsStore updated with canonical list (size=${updatedCanonical.size})")
                } catch (e: Exception) {
                    AppLogger.logDebug("❌ ViewModel: OrderedChannelsStore write failed: ${e.message}")
                }

                // 🔥 ОСОБЫЙ СЛУЧАЙ: Если мы в режиме FAVOURITES сортировки,
                // перезагружаем список напрямую из repository вместо клиентской фильтрации
                val currentSort = _sortType.value ?: TvSortType.NUMBER
                val currentGenre = _genreId.value ?: 0

                // In FAVOURITES mode the list is reloaded so an unfavourited channel disappears,
                // keeping the current index where it is still in range.
                if (currentSort == TvSortType.FAVOURITES) {
                    AppLogger.logEvent("🔄 ViewModel: In FAVOURITES sort — reloading visible list", "/internal/message", "INTERNAL")
                    // loadChannels устанавливает allChannels — удобно и соответствует текущему фильтру
                    loadChannels(currentGenre, TvSortType.FAVOURITES, preserveSelectedIndex = true)
                } else {
                    // Не в FAVOURITES — обновляем флаг избранного в allChannels
                    _allChannels = _allChannels.map(updateFavourite)

                    // И обновляем текущие отображаемые данные
                    _channelList.value = _channelList.value?.map(updateFavourite) ?: emptyList()
                }

                AppLogger.logDebug("✅ ViewModel: Channel $channelId favourite toggle completed")

            } catch (e: Exception) {
                AppLogger.logDebug("❌ ViewModel: Error toggling favourite: ${e.message}")
                AppLogger.logDebug("❌ ViewModel: Stack trace: ${e.stackTraceToString()}")
            }
        }
    }

    // Сохранение sort type и освобождение ресурсов при закрытии ViewModel
    override fun onCleared() {
        // Saves the sort type again, so the last value is kept even if a saveSortType call was
        // missed.
        _sortType.value?.let { saveSortType(it) }

        // Останавливаем preview loading
        previewJob?.cancel()
        previewJob = null

        player?.let { player ->
            try {
                player.player.stop()
                player.player.clearMediaItems()
                // The player is released only here; previewChannel reuses the same instance.
                player.release()
            } catch (e: Exception) {
                ErrorLogger.log(
                    "❌ Preview: Error releasing player: ", e.message
                )
            }
        }
        player = null
        previewChannelId = null
        AppLogger.logEvent("✅ Preview: ViewModel cleared - all resources released", "/internal/message", "INTERNAL")
    }
}
