/*
 * Backs a screen that browses a channel's archived programme guide by date and by programme. An
 * open event fetches every programme for the channel once into a private list, groups them by
 * local start date, and keeps only dates that have at least one programme already finished. Date
 * and programme navigation events move indices in one shared state flow and re-filter the cached
 * list for the chosen day. The open event must come first: before it, the date list is empty and
 * the date events do nothing.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.framework.extensions.launchSafely
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ui.event.OnArchiveOpen
import events.OnEpgDpadRight
import events.OnEpgFocusReset
import events.OnNextDate
import events.OnNextProgram
import events.OnPreviousDate
import events.OnPreviousProgram
import ui.event.ArchiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import logging.AppLogger
import diagnostics.ErrorLogger
import app.tvchannel.archive.TvChannelShowArchiveSelect_Data_State as ShowListState
import model.channel.CurrentPlayingChannel
import model.channel.TvRepository
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Hilt creates this view model with the application context and the repository used to fetch guide
 * data.
 */
@HiltViewModel
class TvChannelShowArchiveSelectViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    private val tvRepository: TvRepository,
) : ViewModel() {

    init {
        appContext as Application
    }

    /**
     * Set from outside; the right-key guide event calls it, and if it is null that event does
     * nothing beyond logging.
     */
    var epgHistoryCallback: (() -> Unit)? = null

    /**
     * Single mutable source of truth, changed only through update and copy so each change replaces
     * the whole state value; it starts with no dates, no programmes and index 0 for the selected
     * date.
     */
    val uiState = MutableStateFlow(
        ShowListState(
            currentDate = LocalDate.now(),
            epgForDate = emptyList(),
            dateList = emptyList(),
            selectedEpgIndex = null,
            selectedDateIndex = 0,
            archiveUrl = null,
            channelId = 0,
            channelName = "",
            currentChannel = null,
            isAgeDialogVisible = false,
            isViewModelAlive = false,
        )
    )
    /**
     * Read-only view derived through toUiState; Lazily starts mapping on the first collector, so
     * the initial value is computed from the state as it is at construction.
     */
    val state = uiState.map {
        val currentState = it.toUiState()
        currentState
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, uiState.value.toUiState())

    private var allPrograms: List<TvShowDTO> = emptyList()

    /**
     * Replaces the whole cached programme list; the date grouping and per-day filtering both read
     * only this cache, never the repository.
     */
    private suspend fun populateTvChannelAllShowList(channelId: Int) {
        AppLogger.log("🔍 Archive: Loading ALL EPG data for channel $channelId")
        allPrograms = getAllTvShowsForChannel(channelId)
        AppLogger.log("✅ Archive: Loaded ${allPrograms.size} total programs for channel $channelId")
        
        if (allPrograms.isNotEmpty()) {
            val first = allPrograms.first()
            val last = allPrograms.last()
            AppLogger.log("📅 Archive: EPG range: '${first.title}' (${first.startTimeShift}) to '${last.title}' (${last.startTimeShift})")
        }
    }

    // Keeps the index within 0..lastIndex; values above lastIndex fall back to lastIndex, negative ones to 0
    private fun Int.clampIndex(lastIndex: Int = uiState.value.dateList.lastIndex) = when (this) {
        in 0..lastIndex -> this
        in lastIndex..Int.MAX_VALUE -> lastIndex
        else -> 0
    }

    private suspend fun getAllTvShowsForChannel(channelId: Int): List<TvShowDTO> {
        return tvRepository.getAllTvShowsForChannel(channelId, null)
    }

    /**
     * Builds the day window in the device's time zone from 00:00 to 23:59 and compares it with
     * startTimeShift as epoch seconds; on a day with no clock change that window spans 86340
     * seconds. Only a programme's start time decides its day, so a show starting at 23:30 and
     * ending after midnight belongs to the earlier date.
     */
    fun generateTvShowListForSelectedDate(currentDate: LocalDate) {
        val dayStartTime = ZonedDateTime.of(LocalDateTime.of(currentDate, LocalTime.of(0, 0)), ZoneId.systemDefault())
        val dayStartTimeValue = dayStartTime.toInstant().epochSecond
        val dayEndTime = ZonedDateTime.of(LocalDateTime.of(currentDate, LocalTime.of(23, 59)), ZoneId.systemDefault())
        val dayEndTimeValue = dayEndTime.toInstant().epochSecond
        
        AppLogger.log("📅 Archive: generateTvShowListForSelectedDate for $currentDate")
        AppLogger.log("📅 Archive: Total EPG items available: ${allPrograms.size}")
        AppLogger.log("📅 Archive: Day range: $dayStartTimeValue - $dayEndTimeValue")
        AppLogger.log("📅 Archive: Day range in SECONDS: $dayStartTimeValue - $dayEndTimeValue")
        AppLogger.log("📅 Archive: Day duration: ${dayEndTimeValue - dayStartTimeValue} seconds (should be ~86400 for full day)")

        // Keeps the cache order, so the result is in the same order the repository returned.
        val epgList = allPrograms.filter { 
            val inRange = it.startTimeShift in dayStartTimeValue..dayEndTimeValue
            // Logs only rejected items whose first occurrence in the cache is among the first
            // three, to limit log volume; indexOf runs a linear search per item.
            if (!inRange && allPrograms.indexOf(it) < 3) {
                AppLogger.log("📅 Archive: Filtered out '${it.title}' - start: ${it.startTimeShift} (not in range $dayStartTimeValue-$dayEndTimeValue)")
            }
            inRange
        }
        
        AppLogger.log("📅 Archive: Filtered EPG result: ${epgList.size} programs for $currentDate")
        
        if (epgList.isNotEmpty()) {
            epgList.take(5).forEach { show ->
                AppLogger.log("📅 Archive: Program: '${show.title}' at ${show.startTimeShift}")
            }
        }

        // Each new day resets the programme focus to the first entry, or to null when the day has
        // no programmes; update returns Unit, so the function returns nothing.
        return uiState.update {
            val firstIndex = if (epgList.isNotEmpty()) 0 else null
            val totalPrograms = epgList.size
            AppLogger.log("📅 Archive: ИСПРАВЛЕНО - Selecting FIRST program (index 0) for date $currentDate (total: $totalPrograms programs)")
            it.copy(
                currentDate = currentDate,
                epgForDate = epgList,
                selectedEpgIndex = firstIndex
            )
        }
    }

    /**
     * Dispatches screen events; date and programme events act at once on the current state, while
     * the open event starts a coroutine and returns before loading ends. Event types not listed
     * are ignored.
     */
    fun handleEvent(event: ArchiveEvent) {
        when (event) {
            OnNextDate -> {
                // With an empty list lastIndex is -1, and clampIndex would then return -1, so this
                // early return stops an out-of-range lookup; with five dates (lastIndex 4), index
                // 4 plus 1 clamps to 4 and index 0 minus 1 clamps to 0.
                if (uiState.value.dateList.isEmpty()) return
                // The index is stored before the programmes for that date are rebuilt, so both
                // writes land as two separate state updates.
                val currentDateIndex = uiState.value.selectedDateIndex.plus(1)
                    .clampIndex()
                setSelectedIndex(currentDateIndex)
                generateTvShowListForSelectedDate(uiState.value.dateList[currentDateIndex])
            }

            OnPreviousDate -> {
                if (uiState.value.dateList.isEmpty()) return
                val currentDateIndex = uiState.value.selectedDateIndex.minus(1)
                    .clampIndex()
                setSelectedIndex(currentDateIndex)
                generateTvShowListForSelectedDate(uiState.value.dateList[currentDateIndex])
            }

            is OnArchiveOpen -> {
                // isViewModelAlive becomes true only in the nested coroutine below, so once it is
                // set, later open events skip the reload.
                if (!uiState.value.isViewModelAlive) {
                    val channelId = event.channelId
                    val currentDate = event.currentDate
                    val channelName = event.channelName
                    val archiveUrl = event.archiveUrl
                    viewModelScope.launchSafely {
                        populateTvChannelAllShowList(channelId)
                        
                        // Converted to seconds to match endTimeShift and startTimeShift, which the
                        // code treats as epoch seconds.
                        val currentTimestamp = System.currentTimeMillis() / 1000
                        
                        // Groups on start time in the system zone, the same zone used by the
                        // per-day filter, so a date in this map gives the same programmes when
                        // filtered again.
                        val programsByDate = allPrograms
                            .groupBy { program ->
                                java.time.Instant.ofEpochSecond(program.startTimeShift)
                                    .atZone(java.time.ZoneId.systemDefault())
                                    .toLocalDate()
                            }
                        
                        AppLogger.log("📅 Archive ViewModel: Found programs on ${programsByDate.size} dates total (before archive filter)")
                        
                        // A date stays if any of its programmes has ended by now; dates holding
                        // only current or future shows are dropped. Sorting makes the list
                        // ascending, so next date means a later day.
                        val dateList: List<LocalDate> = programsByDate
                            .filter { (date, programs) ->
                                val hasAnyAiredContent = programs.any { it.endTimeShift <= currentTimestamp }
                                hasAnyAiredContent
                            }
                            .keys
                            .sorted()
                        
                        dateList.forEach { date ->
                            val programCount = programsByDate[date]?.size ?: 0
                            AppLogger.log("📅 Archive: Date $date has $programCount programs (kept — has aired content)")
                        }
                        
                        AppLogger.log("✅ Archive ViewModel: Generated ${dateList.size} dates with REAL archive content (filtered out future-only dates)")

                        // indexOfFirst gives -1 when today is not in the list, for example when
                        // nothing today has finished yet.
                        val currentDateIndex = dateList.indexOfFirst { it == LocalDate.now() }

                        //show date list for current archive day
                        uiState.update {
                            it.copy(
                                dateList = dateList,
                                selectedDateIndex = currentDateIndex //first index to current day
                            )
                        }
                        //show tv program for current archive day
                        generateTvShowListForSelectedDate(currentDate)

                        // Load channel asynchronously to check archive availability
                        viewModelScope.launchSafely {
                            try {
                                // The channel is a local null here, so currentChannel is always
                                // stored as null and the success log prints null for its name.
                                val channel: CurrentPlayingChannel? = null
                                uiState.update {
                                    it.copy(
                                        archiveUrl = archiveUrl,
                                        channelId = channelId,
                                        channelName = channelName,
                                        currentChannel = channel,
                                        isViewModelAlive = true,
                                    )
                                }
                                AppLogger.log("✅ Archive: Channel loaded for archive availability check: ${channel?.channelName}")
                            } catch (e: Exception) {
                                ErrorLogger.error("❌ Archive: Error loading channel for archive check: ", e.message)
                                uiState.update {
                                    it.copy(
                                        archiveUrl = archiveUrl,
                                        channelId = channelId,
                                        channelName = channelName,
                                        isViewModelAlive = true,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // A null selection counts as 0, so the first press moves to index 1; the upper end
            // clamps to the last programme of the day.
            OnNextProgram -> {
                val oldEpgIndex = uiState.value.selectedEpgIndex ?: 0
                val newEpgIndex =
                    oldEpgIndex.plus(1).clampIndex(uiState.value.epgForDate.lastIndex)
                setFocusedIndex(newEpgIndex)
            }

            // Only logs and calls the external callback; no state changes.
            OnEpgDpadRight -> {
                AppLogger.logEvent("🎯 Archive: handleEpgDpadRightEvent - navigating to EPG History", "/internal/message",
                    type = "INTERNAL")
                epgHistoryCallback?.invoke()
            }

            // Decreasing below 0 clamps back to 0, so repeated presses stay on the first
            // programme.
            OnPreviousProgram -> {
                val oldEpgIndex = uiState.value.selectedEpgIndex ?: 0
                val newEpgIndex =
                    oldEpgIndex.minus(1).clampIndex(uiState.value.epgForDate.lastIndex)
                setFocusedIndex(newEpgIndex)
            }

            // Sets index 0 even when the current day has no programmes.
            OnEpgFocusReset -> {
                setFocusedIndex(0)
            }

            else -> Unit
        }
    }

    /**
     * Despite its name, the parameter only toggles the age dialog flag in the state.
     */
    fun setAgeDialogVisible(isLoading: Boolean) {
        uiState.update {
            it.copy(
                isAgeDialogVisible = isLoading,
            )
        }
    }

    /**
     * Stores the index without checks; callers clamp it first.
     */
    private fun setSelectedIndex(index: Int) {
        uiState.update {
            it.copy(
                selectedDateIndex = index
            )
        }
    }

    /**
     * Public setter used by the programme events; it accepts null to clear the focus and does no
     * range checking.
     */
    fun setFocusedIndex(index: Int?) {
        uiState.update {
            it.copy(
                selectedEpgIndex = index
            )
        }
    }
}
