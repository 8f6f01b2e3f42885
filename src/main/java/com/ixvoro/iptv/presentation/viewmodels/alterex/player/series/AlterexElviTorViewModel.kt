/*
 * Drives playback of series episodes on one player created at construction, turning player UI
 * events into player calls and updates of a shared state flow and several LiveData fields.
 * loadEpisode refreshes the favourite flag and saved position, loads the episode URL and starts a
 * once-per-second loop that mirrors position and duration and saves progress on every thirtieth
 * tick. A Media3 listener tracks buffering with a 30-second watchdog, resumes after a load and, at
 * end of stream, looks up the next episode and calls loadEpisode again. Scroll gestures add tiered
 * offsets to a base position and seek once the gesture ends or 800 ms pass without a step, while a
 * 5-second main-looper task hides the toolbar. onCleared saves progress, cancels every job and
 * releases the player.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.player.series

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player as Media3Player
import androidx.media3.common.Tracks
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.player.PlayerType
import com.ixvoro.iptv.framework.util.player.TrackUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import playerevents.PauseEvent as OnAppHide
import playerevents.ResumeEvent as OnAppReentry
import app.player.events.OnBackPress
import playerevents.ExitDialogEvent as OnExitDialogDismiss
import playerevents.MenuPress as OnMenuPress
import playerevents.PlayPause as OnPlayPause
import playerevents.RestartShow as OnRestart
import playerevents.StopEvent as OnSaveProgress
import playerevents.ShowToolbar as OnScreenTouch
import playerevents.ToggleFavourite as OnToggleFavourite
import playerevents.ReleaseEvent as OnViewDestroyed
import app.player.events.PlayerEvent
import app.player.events.ShowScrollEnd
import app.player.events.ShowScrollStart
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.player.logging.Player
import com.ixvoro.iptv.framework.util.player.PlayerTypeRegistry.create as createPlayer
import app.alterex.player.PlayerDataState
import app.alterex.player.copy
import repository.VideotekaRepository
import player.dto.PlayerScrollDTO

/**
 * Hilt supplies the application context, cast to Application for AndroidViewModel and used to
 * create the player, and the repository used for favourites, saved positions, season details and
 * next-episode URLs.
 */
@HiltViewModel
class AlterexElviTorViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    private val alterexRepository: VideotekaRepository
) : AndroidViewModel(appContext as Application) {

    /**
     * Set to true while the player buffers or a load starts, and back to false when it is ready,
     * has ended, the URL is blank, loading throws, or the watchdog fires.
     */
    val loadingState = MutableLiveData<Boolean>(false)
    /**
     * Mirrors the player's isPlaying callback from the listener.
     */
    val playingState = MutableLiveData<Boolean>(false)
    /**
     * Last known position in milliseconds; written by each sync tick, by restart and by an applied
     * scroll seek, and read when progress is saved and when a scroll gesture picks its base.
     */
    val positionMs = MutableLiveData<Long>(0L)
    /**
     * Duration in milliseconds as last read by syncPlaybackState.
     */
    val durationMs = MutableLiveData<Long>(0L)

    /**
     * Series being played, stored with the favourite flag read from the repository; null until the
     * first loadEpisode, and while null neither a favourite toggle nor a progress save happens.
     */
    private val currentSeries = MutableLiveData<AlterexShowDTO_Num1?>(null)
    /**
     * Refers to the same LiveData object as currentSeries, so observers see every update made
     * here.
     */
    val currentSeriesFlow = currentSeries
    /**
     * Season and episode of the loaded item; both start at 1, are replaced on each loadEpisode,
     * and are read by saves and by the end-of-episode decision.
     */
    private val seasonNumber = MutableLiveData<Int>(1)
    private val episodeNumber = MutableLiveData<Int>(1)

     /**
      * Single source of screen state that every handler changes through copy; toUiState maps it
      * for the view.
      */
     val uiState = MutableStateFlow(PlayerDataState())
     /**
      * Started eagerly in viewModelScope with the mapped current value, so collectors get a value
      * at once, even before any event.
      */
     val uiStateFlow = uiState
        .map {
            it.toUiState()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = uiState.value.toUiState()
        )

    /**
     * Created once in init and set to null in onCleared; every use goes through a null check, so
     * calls after clearing do nothing.
     */
    var player: Player? = null
    /**
     * The once-per-second sync loop of the current episode; cancelled and replaced on every load
     * so only one loop runs.
     */
    private var positionTrackingJob: Job? = null

    /**
     * Hide tasks are posted on the main looper, and the stored Runnable lets a newer timer or an
     * explicit hide remove the pending one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var toolbarHideTask: Runnable? = null
    private val toolbarHideDelayMs = 5000L
    /**
     * How long the first buffering after a load may last before playback is marked failed, 30
     * seconds.
     */
    private val initialBufferingTimeoutMs = 30000L

    /**
     * Volatile so that writes made from the player listener are visible to whichever thread
     * selects a track.
     */
    @Volatile var audioGroups: List<Tracks.Group> = emptyList()
    @Volatile var subtitleGroups: List<Tracks.Group> = emptyList()

    /**
     * Scroll gesture state: scrolling marks an open gesture, scrollOffset counts signed steps with
     * back as negative, and scrollBaseMs is the position the accumulated offset is added to.
     */
    private var scrollResetJob: Job? = null
    private var scrolling = false
    private var scrollOffset = 0
    private var scrollBaseMs: Long = 0

    init {
        val type = PlayerSourceType.ALTEREX

        // The player is created for the ALTEREX source type and its listener attached once here,
        // so buffering, end and track callbacks reach this view model for its whole life.
        player = createPlayer(appContext, type)

        AppLogger.log("SeekController: Configured seek interval to 60s for $type")

        player?.player?.addListener(PlayerStateListener())
    }

    /**
     * Returns true when the event was consumed and false for any event type not matched below, so
     * the caller can fall back to its own handling.
     */
    fun handleEvent(event: PlayerEvent): Boolean {
        AppLogger.log("🎯 AlterexElviTorViewModel: handleIPTVPlayerEvent called with ${event::class.simpleName}")
        when (event) {
            is OnScreenTouch -> {
                AppLogger.logInternal("👆 AlterexElviTorViewModel: Screen touch - toggling toolbar", "/internal/message", "INTERNAL")
                toggleToolbar()
                return true
            }

            is OnPlayPause -> {
                AppLogger.logInternal("⏯️ AlterexElviTorViewModel: Play/Pause button pressed", "/internal/message", "INTERNAL")
                // The branch on isPlaybackReady chooses pause or play, so one key press toggles
                // playback.
                player?.let { p ->
                    if (p.isPlaybackReady()) {
                        p.pause()
                    } else {
                        p.play()
                    }
                }
                // The toolbar is shown and its hide timer restarted only when it was hidden; a
                // toolbar already visible keeps its running timer.
                if (!uiState.value.toolBarVisibility) {
                    uiState.update { it.copy(toolBarVisibility = true) }
                    startToolbarHideTimer()
                    AppLogger.logInternal("🔄 Alterex Series: Toolbar shown after pause, timer started", "/internal/message", "INTERNAL")
                }
                return true
            }

            is OnMenuPress -> {
                AppLogger.logInternal("📱 AlterexElviTorViewModel: Menu button - toggling toolbar", "/internal/message", "INTERNAL")
                toggleToolbar()
                return true
            }

            is OnRestart -> {
                AppLogger.logInternal("🔄 AlterexElviTorViewModel: Restart button pressed", "/internal/message", "INTERNAL")
                // positionMs is set to 0 at once rather than at the next sync tick, so a save or
                // scroll start in between uses the restarted position.
                player?.seekTo2(0L)
                positionMs.value = 0L
                return true
            }

            is ShowScrollStart -> {
                val scrollDirection = event.scrollDirection
                AppLogger.log("⏪⏩ AlterexElviTorViewModel: Scroll start - direction: $scrollDirection")

                // Each ShowScrollStart is one step; only the first step of a gesture captures the
                // base position, and later steps only move scrollOffset.
                player?.let { player ->
                    if (!scrolling) {
                        scrolling = true
                        scrollOffset = 0
                        // Prefer the synced position over the raw player position.
                        val currentPositionSynced = positionMs.value ?: 0L
                        val currentPositionRaw = player.getCurrentPosition()
                        scrollBaseMs = if (currentPositionSynced > 0L) currentPositionSynced else currentPositionRaw

                        AppLogger.log("🎯 Series: Starting accumulative scroll - base: ${scrollBaseMs}ms (synced=$currentPositionSynced, raw=$currentPositionRaw)")
                    }

                    val totalDurationMs = player.getDuration()

                    // The step limit grows with length, one step per minute plus two, but never
                    // below 30. A 45-minute episode (2,700,000 ms) gives 47; a 20-minute one gives
                    // 22, raised to 30; an unknown duration gives 30.
                    val baseMaxIterations = if (totalDurationMs > 0) {
                        ((totalDurationMs / 60000).toInt() + 2).coerceAtLeast(30)
                    } else {
                        30
                    }

                    val endlessPlaylistMaxIterations = baseMaxIterations

                    val step = if (scrollDirection == ScrollDirectionType.SCROLL_BACK) -1 else 1
                    // The offset is clamped on both sides, so holding back past the limit stays at
                    // minus the limit instead of growing.
                    scrollOffset = (scrollOffset + step).coerceIn(-endlessPlaylistMaxIterations, endlessPlaylistMaxIterations)

                    val absOffset = abs(scrollOffset)

                    var accumulatedDelta = 0L

                    // Seconds are tiered per step: the first 5 steps add 60 s each, steps 6 to 15
                    // add 180 s each, and each step past 15 adds 600 s. Offset 7 gives 5*60 +
                    // 2*180 = 660 s; offset 17 gives 300 + 1800 + 1200 = 3300 s.
                    val first5 = if (absOffset <= 5) absOffset else 5
                    val shift1 = 60L
                    accumulatedDelta += first5 * shift1

                    if (absOffset > 5) {
                        val next10 = (absOffset - 5).coerceIn(0, 10)
                        val shift2 = 180L
                        accumulatedDelta += next10 * shift2
                    }

                    if (absOffset > 15) {
                        val remaining = (absOffset - 15).coerceAtLeast(0)
                        val shift3 = 600L
                        accumulatedDelta += remaining * shift3
                    }

                    // The tiers are summed on the absolute step count and the sign restored here,
                    // so back and forward gestures of equal length move the same distance.
                    val totalOffsetSeconds = if (scrollOffset < 0) -(accumulatedDelta) else accumulatedDelta

                    val targetMs = scrollBaseMs + (totalOffsetSeconds * 1000L)

                    AppLogger.log("🎯 Series: Scroll iteration $scrollOffset/$endlessPlaylistMaxIterations, accumulated: ${totalOffsetSeconds}s")
                    AppLogger.log("🔍 Series: Duration: ${totalDurationMs / 60000}min, max iterations: $endlessPlaylistMaxIterations")

                    // The clamped target and its per-mille progress are only logged; the seek
                    // itself happens in finishScroll. A target of 600,000 ms in 1,200,000 ms gives
                    // progress 500.
                    if (totalDurationMs > 0) {
                        val clampedTarget = targetMs.coerceIn(0L, totalDurationMs)
                        val progress = ((clampedTarget * 1000) / totalDurationMs).toInt().coerceIn(0, 1000)
                        AppLogger.log("📊 Series: Preview - target: ${clampedTarget}ms, progress: $progress/1000")
                    }

                    // The UI receives the absolute accumulated seconds with the direction, not the
                    // target time.
                    val newScrollState = PlayerScrollDTO(
                        abs(totalOffsetSeconds),
                        scrollDirection
                    )
                    uiState.update { it.copy(scrollState = newScrollState) }

                    AppLogger.log("📱 Series: Scroll UI updated - ${abs(totalOffsetSeconds)}s $scrollDirection")

                    // Every step restarts an 800 ms timer; if no further step arrives in that time
                    // the accumulated seek is applied, which also closes a gesture whose
                    // ShowScrollEnd never arrives.
                    scrollResetJob?.cancel()
                    scrollResetJob = viewModelScope.launch {
                        delay(800L)
                        if (scrolling) {
                            AppLogger.logInternal("⏰ Series: Scroll reset timer - applying accumulated scroll", "/internal/message", "INTERNAL")
                            finishScroll()
                        }
                    }
                    AppLogger.logInternal("⏱️ Series: Auto-apply timer started (500ms)", "/internal/message", "INTERNAL")
                }

                AppLogger.logInternal("🔄 Alterex Series: Scroll started - toolbar timer NOT extended (normal auto-hide)", "/internal/message", "INTERNAL")
                return true
            }

            is ShowScrollEnd -> {
                AppLogger.logInternal("⏹️ AlterexElviTorViewModel: Scroll end", "/internal/message", "INTERNAL")
                finishScroll()
                return true
            }

            is OnToggleFavourite -> {
                AppLogger.logInternal("⭐ AlterexElviTorViewModel: Toggle favorite button pressed", "/internal/message", "INTERNAL")
                // The favourite state is read from the repository rather than from the cached
                // series, and a non-numeric id falls back to 0. Errors are caught and logged,
                // leaving currentSeries unchanged.
                viewModelScope.launchSafely {
                    try {
                        val series = currentSeries.value
                        if (series != null) {
                            val seriesId = series.id.toIntOrNull() ?: 0

                            val isFavorite = alterexRepository.isMovieFavourite(seriesId)

                            AppLogger.log("⭐ AlterexElviTorViewModel: Toggling favorite for '${series.title}' from $isFavorite to ${!isFavorite}")

                            alterexRepository.toggleFavouriteShow(series, !isFavorite)

                            // The cached series is replaced by a copy carrying the new flag, so
                            // observers see the toggle.
                            currentSeries.value = AlterexShowDTO_Num1.copy(series, !isFavorite)

                            AppLogger.logInternal("✅ AlterexElviTorViewModel: Favorite toggled successfully", "/internal/message", "INTERNAL")
                        } else {
                            AppLogger.logInternal("❌ AlterexElviTorViewModel: No current series to toggle favorite", "/internal/message", "INTERNAL")
                        }
                    } catch (e: Exception) {
                        AppLogger.log("❌ AlterexElviTorViewModel: Error toggling favorite: ${e.message}")
                    }
                }
                return true
            }

            is OnBackPress -> {
                AppLogger.logInternal("🚪 AlterexElviTorViewModel: BACK button pressed - showing exit dialog", "/internal/message", "INTERNAL")
                // Only the dialog flag is set; playback continues until the view acts on the
                // dialog.
                uiState.update { it.copy(isShowExitDialog = true) }
                return true
            }

            is OnExitDialogDismiss -> {
                AppLogger.logInternal("❌ AlterexElviTorViewModel: Exit dialog dismissed", "/internal/message", "INTERNAL")
                uiState.update { it.copy(isShowExitDialog = false) }
                return true
            }

            // === Backgrounding ===

            is OnAppReentry -> {
                AppLogger.logInternal("🔄 AlterexElviTorViewModel: App reentry - resuming playback", "/internal/message", "INTERNAL")
                player?.play()
                uiState.update { it.copy(toolBarVisibility = true) }
                return true
            }

            is OnAppHide -> {
                AppLogger.logInternal("⏸️ AlterexElviTorViewModel: App hide - pausing and saving", "/internal/message", "INTERNAL")
                // Pause comes before the save, and the save uses positionMs from the last sync
                // tick rather than a fresh read of the player.
                player?.pause()
                saveViewingProgress()
                return true
            }

            is OnSaveProgress -> {
                AppLogger.logInternal("💾 AlterexElviTorViewModel: Saving viewing progress", "/internal/message", "INTERNAL")
                saveViewingProgress()
                return true
            }

            is OnViewDestroyed -> {
                // Only progress is saved here; the player itself is released in onCleared.
                AppLogger.logInternal("🧹 AlterexElviTorViewModel: View destroyed - saving progress", "/internal/message", "INTERNAL")
                saveViewingProgress()
                return true
            }


            else -> {
                AppLogger.log("❓ AlterexElviTorViewModel: Unhandled event: ${event::class.simpleName}")
                return false
            }
        }
    }

    /**
     * Applies the accumulated scroll as one absolute seek and closes the gesture. The early return
     * means the 800 ms timer and ShowScrollEnd can both call it while only the first call seeks.
     */
    private fun finishScroll() {
        if (!scrolling) {
            AppLogger.logInternal("❌ Series: ScrollEnd called but not scrolling", "/internal/message", "INTERNAL")
            return
        }

        val player = player
        if (player != null) {
            // Same tiered sum as in ShowScrollStart, recomputed from scrollOffset so the seek
            // matches the last preview. A base of 120,000 ms with offset -3 gives -180 s and a
            // target of -60,000 ms, which the clamp below raises to 0.
            val absOffset = abs(scrollOffset)
            var totalDelta = 0L

            val first5 = if (absOffset <= 5) absOffset else 5
            totalDelta += first5 * 60L

            if (absOffset > 5) {
                val next10 = (absOffset - 5).coerceIn(0, 10)
                totalDelta += next10 * 180L
            }

            if (absOffset > 15) {
                val remaining = (absOffset - 15).coerceAtLeast(0)
                totalDelta += remaining * 600L
            }

            val finalOffset = if (scrollOffset < 0) -totalDelta else totalDelta
            val targetMs = scrollBaseMs + (finalOffset * 1000)
            // relativeMs is only logged; the seek below is absolute.
            val relativeMs = targetMs - player.getCurrentPosition()

            AppLogger.log("🎯 Series: ScrollEnd - base: ${scrollBaseMs}ms, accumulated: ${finalOffset * 1000}ms, relative: ${relativeMs}ms")

            // The final target is kept at or above 0, and within the player's duration when it is
            // known, before it is applied and mirrored into positionMs.
            val duration = player.getDuration()
            val clamped = if (duration > 0L) targetMs.coerceIn(0L, duration) else targetMs.coerceAtLeast(0L)

            player.seekTo2(clamped)
            positionMs.value = clamped

            AppLogger.log("✅ Series: Seek applied - final position: ${clamped}ms")
        }

        // State is reset even when player is null, and the sync right after the seek refreshes
        // position and progress from the player.
        scrolling = false
        scrollOffset = 0
        uiState.update { it.copy(scrollState = null) }
        syncPlaybackState()

        AppLogger.logInternal("🔄 Series: Scroll state cleared, UI synchronized", "/internal/message", "INTERNAL")
    }

    /**
     * Rejects a blank URL by marking playback failed, resets load flags and the buffering
     * watchdog, refreshes the favourite flag, resolves the start position, updates the UI state,
     * loads the source and replaces the tracking loop. Any exception clears loadingState and is
     * logged.
     */
    fun loadEpisode(episodeUrl: String, series: AlterexShowDTO_Num1, season: Int, episode: Int, startPosition: Long = 0L) {
        viewModelScope.launchSafely {
            try {
                if (episodeUrl.isBlank()) {
                    AppLogger.log("❌ Alterex Series: empty/blank URL for '${series.title}' S${season}E${episode} — abort load")
                    loadingState.value = false
                    uiState.update { it.copy(playbackFailed = true) }
                    return@launchSafely
                }

                loadingState.value = true
                // Cleared so the next STATE_BUFFERING counts as the first buffering of this load
                // and arms a new watchdog; a watchdog left from the previous episode is cancelled.
                episodeLoading = false
                resumeAfterLoad = false
                bufferingJob?.cancel()
                bufferingJob = null
                uiState.update { it.copy(playbackFailed = false, playbackEnded = false) }

                // Check favorite status when loading series
                val seriesId = series.id.toIntOrNull() ?: 0
                val isFavorite = alterexRepository.isMovieFavourite(seriesId)

                // Update series with favorite status
                val updatedSeries = AlterexShowDTO_Num1.copy(series, isFavorite)
                currentSeries.value = updatedSeries

                AppLogger.log("⭐ AlterexElviTorViewModel: Series loaded with favorite status: $isFavorite")

                seasonNumber.value = season
                episodeNumber.value = episode

                // A saved position is used only when no explicit start is given and the stored
                // record matches this season and episode. A record for S2E4 at 600,000 ms is used
                // for S2E4 but gives 0 for S2E5; a lookup error also gives 0.
                val savedPosition = if (startPosition == 0L) {
                    try {
                        val memorized = alterexRepository.getShowById(series.id)
                        val position = if (memorized != null && memorized.season == season && memorized.episode == episode) {
                            memorized.viewedTime
                        } else {
                            0L
                        }
                        AppLogger.log("🔄 Alterex Series: Found saved position: ${position}ms for '${series.title}' S${season}E${episode}")
                        position
                    } catch (e: Exception) {
                        AppLogger.log("❌ Alterex Series: Error loading saved position: ${e.message}")
                        0L
                    }
                } else {
                    startPosition
                }

                uiState.update {
                    it.copy(
                        player = player,
                        playerType = PlayerType.EXO_PLAYER,
                        toolBarVisibility = true,
                        movie = series,
                        showUrl = episodeUrl,
                        currentSeason = season,
                        currentEpisode = episode
                    )
                }
                // The toolbar starts visible and hides after 5 seconds unless an event restarts or
                // cancels the timer.
                startToolbarHideTimer()
                AppLogger.logInternal("🕐 Alterex Series: Initial toolbar timer started (5s)", "/internal/message", "INTERNAL")

                AppLogger.logInternal("🔧 AlterexElviTorViewModel: DataState updated with toolBarVisibility = true", "/internal/message", "INTERNAL")

                AppLogger.log("📺 Alterex Series: Loading '${series.title}' S${season}E${episode} from URL: $episodeUrl")

                val p = player
                if (p != null) {
                    // The player calls run in this order before play; the seek is issued only for
                    // a position above 0, so with no saved position the episode starts from the
                    // beginning.
                    p.clearOutput()
                    p.resyncTimeline()
                    p.setMediaSource2(episodeUrl)
                    p.resume()
                    if (savedPosition > 0L) {
                        p.seekTo2(savedPosition)
                        AppLogger.log("📺 Alterex Series: Restored position: ${savedPosition}ms")
                    }
                    p.play()
                }

                positionTrackingJob?.cancel()
                positionTrackingJob = viewModelScope.launch {
                    var counter = 0
                    // Runs until cancelled by the next load or by viewModelScope. Each tick syncs
                    // position; every 30th tick, about every 30 seconds, progress is saved, and a
                    // failure there is logged without stopping the loop.
                    while (true) {
                        delay(1000L)
                        syncPlaybackState()
                        counter++
                        if (counter >= 30) {
                            counter = 0
                            try {
                                saveViewingProgress()
                            } catch (e: Exception) {
                                AppLogger.log("⚠️ AlterexSeries: periodic save failed (non-fatal) - ${e.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                loadingState.value = false
                AppLogger.log("❌ Alterex Series: Error loading - ${e.message}")
            }
        }
    }

    /**
     * The scope parameter lets onCleared pass a scope of its own. Nothing is written when no
     * series is loaded or the position is null or 0, so a save right after a start or restart is
     * skipped.
     */
    fun saveViewingProgress(scope: CoroutineScope = viewModelScope) {
        scope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val series = currentSeries.value
                    val currentPosition = positionMs.value
                    val season = seasonNumber.value
                    val episode = episodeNumber.value

                    AppLogger.logInternal("💾 AlterexElviTorViewModel: saveViewingProgress called", "/internal/message", "INTERNAL")
                    AppLogger.log("💾 Series: ${series?.title}")
                    AppLogger.log("💾 Position: ${currentPosition}ms, Season: $season, Episode: $episode")

                    if (series != null && currentPosition != null && currentPosition > 0L) {
                        alterexRepository.addMemorizedMovie(series, currentPosition, season, episode)
                        AppLogger.logInternal("✅ AlterexElviTorViewModel: Series position saved successfully", "/internal/message", "INTERNAL")
                    } else {
                        AppLogger.log("❌ AlterexElviTorViewModel: Cannot save - series: ${series != null}, position: $currentPosition")
                    }
                } catch (e: Exception) {
                    AppLogger.log("❌ AlterexElviTorViewModel: Error saving position: ${e.message}")
                }
            }
        }
    }

    /**
     * index is a flat index across the audio groups. The audio groups that onTracksChanged stores
     * in uiState are used when audioGroups is empty, and the selected index is stored only when
     * TrackUtils returns a track. Exceptions are logged and swallowed.
     */
    fun selectAudioTrack(index: Int) {
        try {
            val groups = if (audioGroups.isNotEmpty()) audioGroups else uiState.value.tracksGroupList as List<Tracks.Group>
            if (groups.isEmpty()) {
                AppLogger.logInternal("❌ AlterexSeries: no audio groups — ignoring selection", "/internal/message", "INTERNAL")
                return
            }
            val track = TrackUtils.applyAudioSelection(player, groups, index)
            if (track != null) {
                uiState.update { it.copy(selectedAudioTrackIndex = index) }
                AppLogger.log("🔊 AlterexSeries: Audio track selected - flatIndex=$index, lang='${track.language}', label='${track.label}'")
            } else {
                AppLogger.log("❌ AlterexSeries: applySelection returned null (flatIndex=$index, groups=${groups.size})")
            }
        } catch (e: Exception) {
            AppLogger.log("❌ AlterexSeries: selectAudioTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Uses the text groups stored by onTracksChanged; index 0 is logged as subtitles off, and any
     * other index is logged only when a track comes back. Exceptions are logged and swallowed.
     */
    fun selectSubtitleTrack(index: Int) {
        try {
            val track = TrackUtils.applySubtitleSelection(player, subtitleGroups, index)
            when {
                index == 0 -> AppLogger.logInternal("📝 AlterexSeries: Subtitles disabled", "/internal/message", "INTERNAL")
                track != null -> AppLogger.log("📝 AlterexSeries: Subtitle track applied — flatIndex=$index, lang='${track.language}', label='${track.label}'")
            }
        } catch (e: Exception) {
            AppLogger.log("❌ AlterexSeries: selectSubtitleTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Any pending hide task is removed first, so repeated calls restart the 5-second countdown
     * instead of stacking tasks.
     */
    private fun startToolbarHideTimer() {
        toolbarHideTask?.let { mainHandler.removeCallbacks(it) }
        toolbarHideTask = null
        AppLogger.logInternal("🕐 AlterexElviTorViewModel: Starting toolbar hide timer (5s)", "/internal/message", "INTERNAL")
        toolbarHideTask = Runnable {
            AppLogger.logInternal("🕐 AlterexElviTorViewModel: Timer triggered - hiding toolbar", "/internal/message", "INTERNAL")
            uiState.update { it.copy(toolBarVisibility = false) }
            AppLogger.logInternal("🔧 AlterexElviTorViewModel: DataState updated with toolBarVisibility = false", "/internal/message", "INTERNAL")
        }
        mainHandler.postDelayed(toolbarHideTask!!, toolbarHideDelayMs)
    }

    /**
     * Showing starts the hide timer, and hiding cancels it so a pending task cannot fire later.
     */
    private fun toggleToolbar() {
        val current = uiState.value.toolBarVisibility
        val newState = !current
        uiState.update { it.copy(toolBarVisibility = newState) }
        if (newState) {
            startToolbarHideTimer()
            AppLogger.logInternal("🔄 Alterex: Toolbar shown, hide timer started (5s)", "/internal/message", "INTERNAL")
        } else {
            toolbarHideTask?.let { mainHandler.removeCallbacks(it) }
            toolbarHideTask = null
            AppLogger.logInternal("🔄 Alterex: Toolbar hidden, timer cancelled", "/internal/message", "INTERNAL")
        }
    }

    /**
     * Called every second by the tracking loop and after a scroll. Position and duration are
     * copied to LiveData, but progress and playing state are updated only when duration is above
     * 0. A position of 65,500 ms and a duration of 1,200,000 ms give 65 s elapsed and 1200 - 65 =
     * 1135 s remaining.
     */
    fun syncPlaybackState() {
        val p = player ?: return
        val pos = p.getCurrentPosition()
        val dur = p.getDuration()
        positionMs.value = pos
        durationMs.value = dur

        if (dur > 0L) {
            val elapsedSec = (pos / 1000L).coerceAtLeast(0L)
            val remainingSec = (dur / 1000L).coerceAtLeast(1L) - elapsedSec
            val progress = PlayerTimeBarDTO(elapsedSec, remainingSec)

            uiState.update { it.copy(isPlayerPlaying = p.isPlaybackReady(), showProgressState = progress) }

            val currentToolbarState = uiState.value.toolBarVisibility
            if (elapsedSec % 10 == 0L) { // Log roughly every 10 seconds
                AppLogger.log("🔧 Position update: Toolbar state = $currentToolbarState")
            }
        }
    }

    /** Auto-plays the next episode within the season, or marks playback as ended after the last one. */
    private fun handleEpisodeEnded() {
        // When details cannot be loaded, episodesInSeason is 0, so any episode counts as the last
        // and playback ends. In a 10-episode season, episode 4 loads episode 5, while episode 10
        // sets playbackEnded.
        viewModelScope.launchSafely {
            val season = seasonNumber.value ?: 1
            val episode = episodeNumber.value ?: 1
            val series = currentSeries.value

            if (series == null) {
                uiState.update { it.copy(playbackEnded = true) }
                return@launchSafely
            }

            // Resolve season details to find the episode count for next-episode scope.
            val details = try {
                alterexRepository.getVodItemDetails(series.id).data
            } catch (e: Exception) {
                AppLogger.log("⚠️ AlterexSeries: failed to load details for next-episode decision - ${e.message}")
                null
            }
            val currentSeason = details?.seasons?.find { it.number == season }
            val episodesInSeason = currentSeason?.series?.size ?: 0

            if (episode >= episodesInSeason) {
                // Last episode of the season — return to season selection.
                AppLogger.log("🎬 AlterexSeries: season $season ended at E$episode (of $episodesInSeason) — returning to selection")
                uiState.update { it.copy(playbackEnded = true) }
                return@launchSafely
            }

            AppLogger.log("▶️ AlterexSeries: auto-playing next episode S${season}E${episode + 1}")
            // A null URL or a lookup error becomes an empty string, which ends playback instead of
            // loading.
            val nextUrl = try {
                alterexRepository.getVodPlayUrl(series.id, episode + 1) ?: ""
            } catch (e: Exception) {
                AppLogger.log("⚠️ AlterexSeries: failed to resolve next episode URL - ${e.message}")
                ""
            }
            if (nextUrl.isBlank()) {
                uiState.update { it.copy(playbackEnded = true) }
                return@launchSafely
            }

            // Called with the default start position 0, so loadEpisode looks up a saved position
            // for the next episode.
            loadEpisode(nextUrl, series, season, episode + 1)
        }
    }

    /**
     * Watchdog job for the first buffering after a load; when it is null or no longer active, the
     * next STATE_BUFFERING may arm a new one.
     */
    private var bufferingJob: Job? = null
    /**
     * Whether play is called again once the pending load reaches STATE_READY.
     */
    private var resumeAfterLoad = false

    /**
     * True from the first buffering of a load until STATE_READY handles it.
     */
    private var episodeLoading = false

    /**
     * Watchdog for the first buffering cycle after loading a URL: if it does not finish within
     * [initialBufferingTimeoutMs], playback is marked as failed.
     */
    private fun startInitialBufferingWatchdog() {
        // A previous watchdog is cancelled so only one timer runs; if STATE_READY does not cancel
        // this one within 30 s, loading ends and playbackFailed is set.
        bufferingJob?.cancel()
        bufferingJob = viewModelScope.launch {
            delay(initialBufferingTimeoutMs)
            AppLogger.log("⏰ AlterexSeries: Initial buffering timeout (${initialBufferingTimeoutMs / 1000}s) — marking as failed")
            loadingState.value = false
            uiState.update { it.copy(playbackFailed = true) }
        }
    }

    override fun onCleared() {
        // Every job and the queued hide task are cancelled before the player is released, so
        // neither the tracking loop nor a main-looper task reaches it afterwards. The player is
        // then nulled, so later calls become no-ops through the null checks. viewModelScope is
        // already cancelled here, so the save runs in a scope of its own.
        saveViewingProgress(CoroutineScope(Dispatchers.IO))
        positionTrackingJob?.cancel()
        scrollResetJob?.cancel()
        bufferingJob?.cancel()
        toolbarHideTask?.let { mainHandler.removeCallbacks(it) }
        toolbarHideTask = null
        player?.release()
        player = null
    }

    private inner class PlayerStateListener : Media3Player.Listener {

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Media3Player.STATE_BUFFERING -> {
                    loadingState.value = true
                    // A watchdog is armed only when none is running, so repeated buffering during
                    // one load keeps the first deadline; resumeAfterLoad records isPlaybackReady
                    // at that moment.
                    if (bufferingJob?.isActive != true) {
                        episodeLoading = true
                        resumeAfterLoad = player?.isPlaybackReady() == true
                        startInitialBufferingWatchdog()
                    }
                }
                Media3Player.STATE_READY -> {
                    loadingState.value = false
                    // Reaching ready cancels the watchdog; when a load was pending, play is called
                    // only if resumeAfterLoad was set, and both flags are then cleared.
                    bufferingJob?.cancel()
                    bufferingJob = null
                    if (episodeLoading) {
                        episodeLoading = false
                        if (resumeAfterLoad) {
                            player?.play()
                        }
                        resumeAfterLoad = false
                    }
                }
                Media3Player.STATE_ENDED -> {
                    loadingState.value = false
                    // End of stream hands over to the next-episode decision, which either loads
                    // the next episode or sets playbackEnded.
                    handleEpisodeEnded()
                }
                Media3Player.STATE_IDLE -> { /* Initial state */ }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playingState.value = isPlaying
        }

        /** Hands the stream's audio and subtitle groups on to the lists that the track dialogs read. */
        override fun onTracksChanged(tracks: Tracks) {
            // Each callback replaces both lists with the groups of the current stream;
            // selectAudioTrack reads tracksGroupList whenever audioGroups is empty.
            uiState.update { it.copy(tracksGroupList = tracks.groups.filter { group -> group.type == androidx.media3.common.C.TRACK_TYPE_AUDIO }) }
            subtitleGroups = tracks.groups.filter { group -> group.type == androidx.media3.common.C.TRACK_TYPE_TEXT }
        }

    }
}
