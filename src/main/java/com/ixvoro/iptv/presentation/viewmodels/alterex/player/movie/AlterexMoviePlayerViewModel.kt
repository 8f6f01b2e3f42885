/*
 * Backs a movie player screen. It owns one player wrapper created for the ALTEREX source, loads a
 * movie URL together with its favourite flag and resume position, and turns UI events into
 * playback, toolbar, scroll-seek and exit-dialog changes. All screen state lives in one
 * MutableStateFlow, which handlePlayerEvent, the scroll code, the toolbar timer and a
 * once-per-second tracking loop change through copy. loadMovie has to run before progress is
 * tracked or saved: it sets the movie, configures the player and only then starts trackPosition.
 * That loop refreshes the time bar, detects a stalled end of stream and saves progress about every
 * 30 seconds. onCleared makes a last save, cancels every job and timer, and releases the player.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player.STATE_BUFFERING
import androidx.media3.common.Player.STATE_ENDED
import androidx.media3.common.Player.STATE_READY
import androidx.media3.common.Tracks
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1 as AlterexShowDTO
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.player.PlayerType
import com.ixvoro.iptv.framework.util.player.PlayerTypeRegistry
import com.ixvoro.iptv.framework.util.player.TrackUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import playerevents.PauseEvent as AppHideEvent
import playerevents.ResumeEvent as AppReentryEvent
import playerevents.ExitDialogEvent as DismissExitDialogEvent
import playerevents.MenuPress as MenuEvent
import app.player.events.OnBackPress
import playerevents.PlayPause as PlayPauseEvent
import app.player.events.PlayerEvent
import playerevents.RestartShow as RestartEvent
import playerevents.StopEvent as SaveProgressEvent
import playerevents.ShowToolbar as ScreenTouchEvent
import app.player.events.ShowScrollEnd
import app.player.events.ShowScrollStart
import playerevents.ToggleFavourite as ToggleFavouriteEvent
import playerevents.ReleaseEvent as ViewDestroyedEvent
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
import repository.VideotekaRepository
import player.dto.PlayerScrollDTO
import app.player.state.AlterexMoviePlayerDataState
import app.player.state.copy
import app.player.tracks.FlatAudioTrack
import app.player.tracks.FlatSubtitleTrack

/**
 * Hilt view model. The injected context is cast to Application for AndroidViewModel, and the
 * repository supplies favourite status and saved positions and stores progress.
 */
@HiltViewModel
class AlterexMoviePlayerViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    private val alterexRepository: VideotekaRepository
) : AndroidViewModel(appContext as Application) {

    // Loading state
    @JvmField
    internal val isLoading = MutableLiveData(false)

    private val isBuffering = MutableLiveData(false)

    /** Playing flag as the player listener reports it. */
    @JvmField
    internal val isPlayingState = MutableLiveData(false)

    /** Playback position/duration. */
    private val currentPosition = MutableLiveData(0L)
    /**
     * Duration in ms, written only by updateProgress. currentPosition above is also set straight
     * after Restart and after scroll seeks, so a save or a new scroll base sees the target before
     * the next tracker tick.
     */
    private val duration = MutableLiveData(0L)

    /**
     * Private holder for the movie, so only this class writes it. It is replaced by a copy
     * carrying the favourite flag on load and on each toggle.
     */
    private val movieData = MutableLiveData<AlterexShowDTO?>(null)
    /**
     * Read-only view of movieData for observers.
     */
    val movie: LiveData<AlterexShowDTO?> = movieData

    /**
     * Single source of UI state. It starts with no player, no tracks, indices at -1, an empty URL
     * and a hidden toolbar. It is changed only through update { copy(...) }, so concurrent writers
     * don't overwrite each other's fields.
     */
    private val uiState = MutableStateFlow(
        AlterexMoviePlayerDataState(
            player = null,
            playerType = PlayerType.UNDEFINED_PLAYER,
            isShowExitDialog = false,
            screenSizeList = listOf(),
            selectedScreenSizeIndex = -1,
            tracksGroupList = listOf(),
            selectedAudioTrackIndex = -1,
            showProgressState = PlayerTimeBarDTO(0, 0),
            isPlayerPlaying = false,
            scrollState = null,
            movie = null,
            showUrl = "",
            toolBarVisibility = false
        )
    )

    /** The player's data state, as the fragment reads its track lists. */
    val dataState get() = uiState

    /**
     * Projection of uiState through toUiState. SharingStarted.Eagerly keeps it collecting from
     * creation, and the mapped starting state is its initial value, so collectors get a value at
     * once.
     */
    val uiStateFlow = uiState
        .map { it.toUiState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            uiState.value.toUiState()
        )

    /**
     * Main-looper handler that runs the toolbar auto-hide Runnable, so the hide happens on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by every path that starts the hide timer: PlayPause, toggleToolbar, Restart and
     * loadMovie.
     */
    private val toolbarHideDelayMs:Long = 5000L // 5 seconds
    // Player and event dispatcher
    @JvmField
    internal var player: Player? = PlayerTypeRegistry.create(appContext, PlayerSourceType.ALTEREX)

    /**
     * Holds the initial-buffering timeout coroutine launched by the listener in init. While it is
     * non-null, a second timeout is not started; READY, loadMovie and onCleared cancel it.
     */
    @JvmField
    internal var loadJob: Job? = null
    /**
     * The trackPosition loop. loadMovie cancels any previous one before launching a new one, so
     * only one loop polls the player.
     */
    private var positionTrackingJob: Job? = null

    /**
     * Pending toolbar hide Runnable, kept so it can be removed from mainHandler before a new one
     * is posted or when the toolbar is hidden by hand.
     */
    private var toolbarHideTask: Runnable? = null

    init {
        AppLogger.W("SeekController: Configured seek interval to 60s for ${PlayerSourceType.ALTEREX}")
        // A BUFFERING state before the first READY arms a 30 s job (bufferingTimeoutMs) that
        // clears loading and sets playbackFailed; READY marks the player prepared and cancels that
        // job. loadMovie resets isPrepared, so each new load gets a fresh timeout, while
        // rebuffering after READY never arms one.
        player?.player?.addListener(object : androidx.media3.common.Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Start the initial buffering timeout; cancel it once ready
                if (playbackState == STATE_BUFFERING && !isPrepared && loadJob == null) {
                    // Example: buffering starts at t=0 and no READY arrives by t=30 s, so
                    // delay(30000) completes and the screen is told playback failed.
                    loadJob = viewModelScope.launch {
                        delay(bufferingTimeoutMs)
                        AppLogger.W("⏰ AlterexMovie: Initial buffering timeout (${bufferingTimeoutMs / 1000}s) — marking as failed")
                        isLoading.postValue(false)
                        uiState.update { it.copy(playbackFailed = true) }
                    }
                } else if (playbackState == STATE_READY) {
                    isPrepared = true
                    loadJob?.cancel()
                    loadJob = null
                    isLoading.postValue(false)
                }
            }
        })
        // Passes this view model to AlterexMoviePlayerListener, which is added as a second
        // listener on the same media3 player; both stay registered until the player is released in
        // onCleared.
        player?.player?.addListener(AlterexMoviePlayerListener(this))
    }

    /**
     * Handle player events from UI
     */
    fun handlePlayerEvent(event: PlayerEvent): Boolean {
        AppLogger.V("🎯 AlterexMoviePlayerViewModel: handleIPTVPlayerEvent called with ${event::class.simpleName}", "/internal/message", "INTERNAL")
        // Returns true for every event it recognises and false only in the else branch, so the
        // caller can fall back to its own handling.
        when (event) {
            is PlayPauseEvent -> {
                AppLogger.V("⏯️ AlterexMoviePlayerViewModel: Play/Pause button pressed", "/internal/message", "INTERNAL")
                // Calls pause when isPlaybackReady() is true and play otherwise; the real playing
                // flag reaches the UI through updateProgress on the next tick.
                player?.let { p ->
                    if (p.isPlaybackReady()) p.pause() else p.play()
                }

                // Reset timer for pause/play only when showing toolbar
                if (!uiState.value.toolBarVisibility) {
                    // Only a hidden toolbar is shown and given a fresh 5 s timer; a visible one
                    // keeps the timer already running.
                    uiState.update { it.copy(toolBarVisibility = true) }
                    startToolbarHideTimer()
                    AppLogger.V("🔄 Alterex: Toolbar shown after pause, timer started", "/internal/message", "INTERNAL")
                } // Keep hidden when hiding
                return true
            }
            is ScreenTouchEvent -> {
                AppLogger.V("👆 AlterexMoviePlayerViewModel: Screen touch - toggling toolbar", "/internal/message", "INTERNAL")
                toggleToolbar()
                return true
            }
            is MenuEvent -> {
                AppLogger.V("📱 AlterexMoviePlayerViewModel: Menu button - toggling toolbar", "/internal/message", "INTERNAL")
                toggleToolbar()
                return true
            }
            is RestartEvent -> {
                AppLogger.V("🔄 AlterexMoviePlayerViewModel: Restart button pressed", "/internal/message", "INTERNAL")

                // Seeks to the start and writes 0 into currentPosition at once, so a save or a
                // scroll started before the next tracker tick uses 0.
                player?.seekTo2(0L)
                currentPosition.value = 0L

                // Reset timer for restart button only when showing toolbar
                if (uiState.value.toolBarVisibility) {
                    // A visible toolbar gets its auto-hide restarted from 5 s; a hidden toolbar
                    // stays hidden.
                    startToolbarHideTimer()
                    AppLogger.V("🔄 Alterex: Toolbar timer reset (5s)", "/internal/message", "INTERNAL")
                } // Keep hidden when hiding
                return true
            }
            is ShowScrollStart -> {
                val direction = event.scrollDirection
                AppLogger.W("⏪⏩ AlterexMoviePlayerViewModel: Scroll start - direction: $direction")
                
                player?.let { p ->
                    val playerDuration = p.getDuration()
                    // Without a known duration the jump can't be clamped, so the event is ignored
                    // and no scroll session starts.
                    if (playerDuration <= 0) {
                        AppLogger.W("⚠️ Movie: Scroll ignored - player not ready (duration=$playerDuration)")
                    } else {
                        // 🔧 Inizializza tracking tempo se è il primo scroll
                        if (!isScrolling) {
                            // First event of a scroll session: the step counter restarts and the
                            // base position is captured once. Later events in the same session
                            // only move scrollStep relative to this base.
                            isScrolling = true
                            scrollStep = 0
                            // ✅ Usa posizione sincronizzata dalla UI
                            val uiPosition = currentPosition.value ?: 0L
                            // The tracked position is preferred. The player's raw position is used
                            // when the tracked one is 0, as it is before the tracker's first tick
                            // after load.
                            val libPosition = p.getCurrentPosition()
                            
                            // Usa la posizione UI se disponibile, altrimenti quella della libreria
                            scrollBasePosition = if (uiPosition > 0) uiPosition else libPosition
                            
                            AppLogger.W("🎯 Movie: Starting accumulative scroll - base: ${scrollBasePosition}ms (synced=$uiPosition, raw=$libPosition)")
                        }
                        
                        // Calcola step accumulation con limiti dinamici basati sulla durata
                        val currentDuration = p.getDuration()
                        // Cap on the size of scrollStep: duration in whole minutes plus 2, never
                        // below 30. A 120-minute movie (7,200,000 ms) gives 120 + 2 = 122; a
                        // 20-minute one gives 22, which is raised to 30.
                        val maxIterations = if (currentDuration > 0) {
                            // Formula: (durata_minuti + 2) ma con minimo di 30
                            val dynamicLimit = (currentDuration / 60000).toInt() + 2
                            maxOf(dynamicLimit, 30) // ✅ Minimo di 30 iterazioni sempre
                        } else {
                            30 // Fallback
                        }
                        
                        // SCROLL_BACK steps down and any other direction steps up, so one back
                        // event after two forward ones leaves scrollStep at 1.
                        scrollStep += if (direction == ScrollDirectionType.SCROLL_BACK) -1 else 1
                        scrollStep = scrollStep.coerceIn(-maxIterations, maxIterations)
                        
                        // Funzione adattiva che si comprime per video lunghi
                        val absStep = abs(scrollStep)
                        // Jump in seconds: 60 s per step for steps 1–5, 180 s per step for 6–15,
                        // then 600 s per step. Step 3 gives 180 s, step 8 gives 300 + 3·180 = 840
                        // s, and step 20 gives 300 + 1800 + 5·600 = 5100 s. The sign of scrollStep
                        // is then put back.
                        val scrollAmount = when {
                            absStep <= 5 -> absStep * 60L
                            absStep <= 15 -> (5 * 60L) + ((absStep - 5).coerceAtMost(10) * 180L)
                            else -> (5 * 60L) + (10 * 180L) + ((absStep - 15).coerceAtLeast(0) * 600L)
                        }.let { if (scrollStep < 0) -it else it }
                        
                        // 🔧 Applica scroll accumulativo alla posizione base
                        val targetPosition = scrollBasePosition + (scrollAmount * 1000L) // converti secondi in ms
                        
                        AppLogger.W("🎯 Movie: Scroll iteration $scrollStep/$maxIterations, accumulated: ${scrollAmount}s")
                        AppLogger.W("🔍 Movie: Duration: ${currentDuration/60000}min, max iterations: $maxIterations")
                        
                        if (currentDuration > 0) {
                            val clampedTarget = targetPosition.coerceIn(0, currentDuration)
                            val previewProgress = ((clampedTarget * 1000) / currentDuration).toInt().coerceIn(0, 1000)
                            AppLogger.W("📊 Movie: Preview - target: ${clampedTarget}ms, progress: ${previewProgress}/1000")
                        }
                        
                        // Aggiorna UI instantaneamente con valore assoluto
                        val absoluteScrollAmount = abs(scrollAmount)
                        // The overlay gets the size of the jump in seconds plus the direction of
                        // this latest event; the sign stays in scrollStep.
                        val newScrollState = PlayerScrollDTO(absoluteScrollAmount, direction)
                        uiState.update {
                            it.copy(scrollState = newScrollState)
                        }
                        AppLogger.W("📱 Movie: Scroll UI updated - ${absoluteScrollAmount}s $direction")
                        
                        // 🕐 Timer automatico per applicare scroll se non arrivano altri eventi
                        scrollResetJob?.cancel()
                        // Debounce: each scroll event cancels and relaunches this job, so the
                        // accumulated seek is applied 800 ms after the last event unless
                        // ShowScrollEnd applies it first. After that, the isScrolling check makes
                        // the job do nothing.
                        scrollResetJob = viewModelScope.launch {
                            delay(800) // 800ms
                            if (isScrolling) {
                                AppLogger.V("⏰ Movie: Scroll reset timer - applying accumulated scroll", "/internal/message", "INTERNAL")
                                scrollEnd()
                            }
                        }
                        AppLogger.V("⏱️ Movie: Auto-apply timer started (500ms)", "/internal/message", "INTERNAL")
                    }
                }
                
                // Scroll doesn't extend toolbar timer
                AppLogger.V("🔄 Alterex: Scroll started - toolbar timer NOT extended (normal auto-hide)", "/internal/message", "INTERNAL")
                return true
            }
            is ShowScrollEnd -> {
                AppLogger.V("⏹️ AlterexMoviePlayerViewModel: Scroll end", "/internal/message", "INTERNAL")
                
                // Applies the accumulated seek at once. scrollEnd returns early when no session is
                // active, so a duplicate end event changes nothing.
                scrollEnd()
                return true
            }
            is ToggleFavouriteEvent -> {
                AppLogger.V("⭐ AlterexMoviePlayerViewModel: Toggle favorite button pressed", "/internal/message", "INTERNAL")
                
                // Toggle favorite for current movie
                viewModelScope.launchSafely {
                    try {
                        // Reads the movie set by loadMovie; before any load it is null and nothing
                        // is toggled.
                        val currentMovie = movieData.value
                        if (currentMovie != null) {
                            // A non-numeric id falls back to 0 for the favourite lookup, while
                            // toggleFavouriteShow receives the whole DTO.
                            val movieId = currentMovie.id.toIntOrNull() ?: 0
                            val isFavourite = alterexRepository.isMovieFavourite(movieId)
                            AppLogger.W("⭐ AlterexMoviePlayerViewModel: Toggling favorite for '${currentMovie.title}' from $isFavourite to ${!isFavourite}")
                            
                            // Writes the inverted flag first, then publishes a copy carrying it;
                            // postValue delivers that copy on the main thread whichever thread the
                            // coroutine runs on. If either repository call throws, the catch below
                            // logs it and movieData stays unchanged.
                            alterexRepository.toggleFavouriteShow(currentMovie, !isFavourite)
                            
                            // 🚀 Aggiorna LiveData
                            val updatedMovie = AlterexShowDTO.copy(currentMovie, !isFavourite)
                            movieData.postValue(updatedMovie)
                            
                            AppLogger.V("✅ AlterexMoviePlayerViewModel: Favorite toggled successfully", "/internal/message", "INTERNAL")
                        } else {
                            AppLogger.V("❌ AlterexMoviePlayerViewModel: No current movie to toggle favorite", "/internal/message", "INTERNAL")
                        }
                    } catch (e: Exception) {
                        AppLogger.E("❌ AlterexMoviePlayerViewModel: Error toggling favorite: ${e.message}")
                    }
                }
                return true
            }
            is OnBackPress -> {
                AppLogger.V("🚪 AlterexMoviePlayerViewModel: BACK button pressed - showing exit dialog", "/internal/message", "INTERNAL")
                // BACK never exits directly; it only asks the UI to show the exit dialog, which
                // DismissExitDialogEvent hides again.
                uiState.update {
                    it.copy(isShowExitDialog = true)
                }
                return true
            }
            is DismissExitDialogEvent -> {
                AppLogger.V("❌ AlterexMoviePlayerViewModel: Exit dialog dismissed", "/internal/message", "INTERNAL")
                uiState.update {
                    it.copy(isShowExitDialog = false)
                }
                return true
            }
            is AppReentryEvent -> {
                AppLogger.V("🔄 AlterexMoviePlayerViewModel: App reentry - resuming playback", "/internal/message", "INTERNAL")
                // Resumes playback and shows the toolbar without starting a new hide timer.
                player?.play()
                // Show toolbar on reentry
                uiState.update { it.copy(toolBarVisibility = true) }
                return true
            }
            is AppHideEvent -> {
                AppLogger.V("⏸️ AlterexMoviePlayerViewModel: App hide - pausing and saving", "/internal/message", "INTERNAL")
                // Pauses before saving; the save uses currentPosition, the last value written by
                // updateProgress or by a seek.
                player?.pause()
                saveViewingProgress()
                return true
            }
            is SaveProgressEvent -> {
                AppLogger.V("💾 AlterexMoviePlayerViewModel: Saving viewing progress", "/internal/message", "INTERNAL")
                saveViewingProgress()
                return true
            }
            is ViewDestroyedEvent -> {
                AppLogger.V("🧹 AlterexMoviePlayerViewModel: View destroyed - saving progress", "/internal/message", "INTERNAL")
                // Only saves progress; the player stays alive here and is released in onCleared.
                saveViewingProgress()
                return true
            }
            else -> {
                AppLogger.E("❓ AlterexMoviePlayerViewModel: Unhandled event: ${event::class.simpleName}")
                return false
            }
        }
    }

    /* ---------- SCROLL/SEEK ---------- */
    
    // Variabili per il nuovo sistema di accumulation
    private var scrollStep = 0
    /**
     * Position in ms from which the whole scroll session is measured; each step's jump is added to
     * it rather than to the moving playback position.
     */
    private var scrollBasePosition: Long = 0L
    /**
     * True from the first accepted ShowScrollStart until resetScrollState; scrollEnd and the
     * debounce job check it.
     */
    private var isScrolling = false
    private var scrollResetJob: Job? = null // Job per resettare l'accumulation

    /**
     * Recomputes the jump from scrollStep with the same table as ShowScrollStart, seeks to base +
     * jump clamped to [0, duration], then clears the session. Example: base 600,000 ms with
     * scrollStep -3 gives 600,000 - 180,000 = 420,000 ms; base 60,000 ms with step -3 clamps to 0.
     * With no player or no duration it clears the session without seeking.
     */
    private fun scrollEnd() {
        // Applica lo scroll finale solo se stava scrollando
        if (!isScrolling) {
            AppLogger.V("❌ Movie: ScrollEnd called but not scrolling", "/internal/message", "INTERNAL")
            return
        }
        
        player?.let { p ->
            val duration = p.getDuration()
            
            // Safety check - don't seek if duration not ready
            if (duration <= 0) {
                AppLogger.W("⚠️ Movie: ScrollEnd ignored - player not ready (duration=$duration)")
                resetScrollState()
            } else {
                // Calcola scroll accumulativo final (stesso sistema adattivo del ShowScrollStart)
                val absStep = abs(scrollStep)
                val scrollAmount = when {
                    absStep <= 5 -> absStep * 60L
                    absStep <= 15 -> (5 * 60L) + ((absStep - 5).coerceAtMost(10) * 180L)
                    else -> (5 * 60L) + (10 * 180L) + ((absStep - 15).coerceAtLeast(0) * 600L)
                }.let { if (scrollStep < 0) -it else it }
                
                // 🔧 Calcola target position partendo dalla base position originale
                val absoluteTargetPosition = scrollBasePosition + (scrollAmount * 1000L)
                val currentRawPosition = p.getCurrentPosition()
                val expectedRelativeTarget = absoluteTargetPosition - currentRawPosition
                
                AppLogger.W("🎯 Movie: ScrollEnd - base: ${scrollBasePosition}ms, accumulated: ${scrollAmount*1000}ms, relative: ${expectedRelativeTarget}ms")
                
                // Calcola posizione target assoluta
                val finalTarget = absoluteTargetPosition.coerceIn(0, duration)
                
                // Seek alla posizione accumulata totale
                p.seekTo2(finalTarget)
                // Written at once so the UI position matches the seek before the next tracker
                // tick.
                currentPosition.value = finalTarget
                AppLogger.W("✅ Movie: Seek applied - final position: ${finalTarget}ms")
            }
        }
        
        resetScrollState()
    }

    /* ---------- LOAD MOVIE ---------- */

    fun loadMovie(movieId: Long, movie: AlterexShowDTO, showUrl: String) {
        // Runs in guarded phases: URL check, flag reset and favourite lookup, start position, UI
        // and player setup, then the tracker. A failure in any phase except the saved-position
        // lookup clears isLoading and stops the load, so the tracker starts only after the player
        // was configured.
        viewModelScope.launchSafely {

            // Abort on an empty or blank URL
            val resolvedUrl = showUrl
            // A blank URL fails the load before any flag reset, favourite lookup or player call.
            if (resolvedUrl.isBlank()) {
                AppLogger.W("❌ Alterex Movie: empty/blank URL for '${movie.title}' — abort load")
                isLoading.value = false
                uiState.update { it.copy(playbackFailed = true) }
                return@launchSafely
            }
            val url: String = resolvedUrl

            try {
                isLoading.value = true

                // Clear previous error state and cancel the pending job if active
                isPrepared = false
                // Together with isPrepared above, these reset the end-of-stream watchdog and the
                // buffering timeout for the new movie; with isPrepared false, the next BUFFERING
                // arms a fresh 30 s timeout.
                isEnded = false
                lastPosition = -1L
                stallCount = 0
                loadJob?.cancel()
                loadJob = null
                uiState.update { it.copy(playbackFailed = false, playbackEnded = false) }

                // Load current favorite status
                val movieIntId = movie.id.toIntOrNull() ?: 0
                val isFavourite = alterexRepository.isMovieFavourite(movieIntId)
                val movieWithFavorite = AlterexShowDTO.copy(movie, isFavourite)
                // movieData gets the copy with the stored favourite flag, while the UI state below
                // gets the movie as it was passed in.
                movieData.value = movieWithFavorite
                
                AppLogger.W("⭐ AlterexMoviePlayerViewModel: Movie loaded with favorite status: $isFavourite")
            } catch (e: Exception) {
                isLoading.value = false
                AppLogger.E("❌ Alterex Movie: Error loading - ${e.message}")
                return@launchSafely
            }

            // A non-zero movieId is used directly as start position, otherwise the saved one is looked up
            val startPosition = if (movieId != 0L) movieId else {
                try {
                    // A show with no saved record or no viewed time starts at 0; a lookup error
                    // also falls back to 0 instead of failing the load.
                    val start = alterexRepository.getShowById(movie.id)?.viewedTime ?: 0L
                    AppLogger.W("🔄 Alterex Movie: Found saved position: ${start}ms for '${movie.title}'")
                    start
                } catch (e: Exception) {
                    AppLogger.W("❌ Alterex Movie: Error loading saved position: ${e.message}")
                    0L
                }
            }

            try {
                    AppLogger.W("🎬 Alterex Movie: Final start position: ${startPosition}ms")

                    // Update UI
                    uiState.update {
                        // playerType switches to EXO_PLAYER, and the toolbar starts visible with a
                        // 5 s hide timer started just below.
                        it.copy(
                            player = player,
                            playerType = PlayerType.EXO_PLAYER,
                            toolBarVisibility = true, // Show toolbar initially
                            movie = movie,
                            showUrl = url
                        )
                    }

                    // Start timer for initial toolbar display
                    startToolbarHideTimer()
                    AppLogger.V("🕐 Alterex Movie: Initial toolbar timer started (5s)", "/internal/message", "INTERNAL")
                    AppLogger.W("🎬 Alterex Movie: Loading '${movie.title}' from URL: $url")

                    // Setup player
                    player?.apply {
                        // Stops the current media before the new source is set. The restore seek
                        // is issued before resume, so playback starts from startPosition; a start
                        // of 0 skips the seek.
                        this.player.stop()
                        resyncTimeline()
                        setMediaSource2(url)
                        clearOutput()
                        
                        // Restore position if needed
                        if (startPosition > 0) {
                            seekTo2(startPosition)
                            AppLogger.W("🎬 Alterex: Restored position: ${startPosition}ms")
                        }
                        
                        resume() // prepares the new source, then plays
                    }
            } catch (e: Exception) {
                isLoading.value = false
                AppLogger.E("❌ Alterex Movie: Error loading - ${e.message}")
                return@launchSafely
            }

            try {
                    // Position tracker (only started after successful player configuration)
                    positionTrackingJob?.cancel()
                    // Started only after the player steps succeeded, so a failed setup leaves no
                    // loop polling the player.
                    positionTrackingJob = viewModelScope.launch { trackPosition() }

            } catch (e: Exception) {
                isLoading.value = false
                AppLogger.E("❌ Alterex Movie: Error loading - ${e.message}")
            }
        }
    }

    /* ---------- POSITION TRACKER ---------- */

    /**
     * Save viewing progress to repository
     */
    private fun saveViewingProgress(scope: CoroutineScope = viewModelScope) {
        // Uses viewModelScope by default; onCleared passes its own scope because viewModelScope is
        // already cancelled there. Nothing is written unless a movie is set and the position is
        // above 0, and errors are logged and dropped.
        scope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val currentMovie = movieData.value
                    val position = currentPosition.value

                    AppLogger.V("💾 AlterexMoviePlayerViewModel: saveViewingProgress called", "/internal/message", "INTERNAL")
                    AppLogger.W("💾 Movie: ${currentMovie?.title}")
                    AppLogger.W("💾 Position: ${position}ms")

                    if (currentMovie != null && position != null && position > 0) {
                        alterexRepository.addMemorizedMovie(currentMovie, position, null, null)
                        AppLogger.V("✅ AlterexMoviePlayerViewModel: Movie position saved successfully", "/internal/message", "INTERNAL")
                    } else {
                        AppLogger.W("❌ AlterexMoviePlayerViewModel: Cannot save - movie: ${currentMovie != null}, position: $position")
                    }
                } catch (e: Exception) {
                    AppLogger.E("❌ AlterexMoviePlayerViewModel: Error saving position: ${e.message}")
                }
            }
        }
    }

    // Loop flags
    @JvmField
    internal var isPrepared = false
    /**
     * isPrepared turns true on the first READY. isEnded is set by the watchdog and stops further
     * end checks until loadMovie clears it.
     */
    @JvmField
    internal var isEnded = false
    /**
     * Position and count of unchanged ticks that the watchdog compares across passes; -1 means no
     * position has been recorded yet.
     */
    private var lastPosition = -1L
    private var stallCount = 0

    // Buffering timeout (in ms)
    internal val bufferingTimeoutMs = 30000L

    /**
     * Loops every second until its job is cancelled: it refreshes progress, runs the end-of-stream
     * watchdog and saves progress on every 30th pass.
     */
    private suspend fun trackPosition() {
        var frameCounter = 0
        delay(1000L)
        while (true) {
            // 🔄 UPDATE UI seekbar aligned
            updateProgress()

            if (!isEnded) {
                player?.let { p ->
                    val exo = p.player
                    if (exo != null) {
                        val dur = p.getDuration()
                        val pos = p.getCurrentPosition()

                        // Near the end means within 2 s of the duration: with dur 5,400,000 ms,
                        // any pos of 5,398,000 or more counts.
                        val nearEnd = dur > 0 && pos >= dur - 2000
                        val playing = exo.isPlaying
                        val bufferingReal = exo.playbackState == STATE_BUFFERING

                        // Watchdog: ignore real rebuffering
                        if (nearEnd && playing && !bufferingReal) {
                            // Counts ticks on which the position didn't move while playing and not
                            // buffering. Trace: tick 1 records pos P (count 0), tick 2 sees P
                            // again (1), and tick 3 sees P (2), so the movie is treated as ended
                            // about 2 s after the stall began.
                            if (pos == lastPosition) {
                                stallCount++
                            } else {
                                stallCount = 0
                                lastPosition = pos
                            }

                            if (stallCount >= 2) {
                                // 🚨 If stuck → force ended
                                isEnded = true
                                AppLogger.W("🎬 AlterexMovie: end-of-stream watchdog (pos=$pos/$dur, stalled ${stallCount}t) — treating as ended")
                                isLoading.postValue(false)
                                uiState.update { it.copy(playbackEnded = true) }
                            }
                        } else {
                            // Any other case, including real rebuffering or a pause, clears the
                            // count, so only an unbroken run of stuck ticks ends playback.
                            stallCount = 0
                            lastPosition = pos
                        }
                    }
                }
            }

            // 💾 Periodic save
            if (++frameCounter >= 30) {
                // frameCounter counts 1 s passes, so after the first 1 s delay progress is saved
                // every 30 passes, using the position updateProgress has just written.
                try {
                    saveViewingProgress()
                } catch (e: Exception) {
                    AppLogger.W("⚠️ AlterexMovie: periodic save failed (non-fatal) - ${e.message}")
                }
                frameCounter = 0
            }

            delay(1000L)
        }
    }

    /* ---------- AUDIO / SUBTITLE ---------- */

    // Cached audio groups and subtitle tracks
    @Volatile var audioGroups: List<Tracks.Group> = emptyList()
    /**
     * Volatile, so lists assigned from another thread are visible to selectAudioTrack and
     * selectSubtitleTrack without locking.
     */
    @Volatile var subtitleTracks: List<Tracks.Group> = emptyList()

    /**
     * Apply a specific audio track immediately (flat global index)
     */
    fun selectAudioTrack(flatIndex: Int) {
        try {
            // Uses the cached audioGroups and falls back to the state's tracksGroupList when the
            // cache is empty; with neither available there is nothing to index.
            val groups = audioGroups.ifEmpty { uiState.value.tracksGroupList as List<Tracks.Group> }
            if (groups.isEmpty()) {
                AppLogger.V("❌ AlterexMovie: no audio groups — ignoring selection", "/internal/message", "INTERNAL")
                return
            }
            // The index is flat across all groups. selectedAudioTrackIndex changes only when
            // TrackUtils returns the applied track, and any exception is logged and swallowed
            // rather than ending playback.
            val track = TrackUtils.applyAudioSelection(player, groups, flatIndex)
            if (track != null) {
                uiState.update { it.copy(selectedAudioTrackIndex = flatIndex) }
                AppLogger.W("🔊 AlterexMovie: Audio track selected - flatIndex=$flatIndex, lang='${track.language}', label='${track.label}'")
            } else {
                AppLogger.W("❌ AlterexMovie: applySelection returned null (flatIndex=$flatIndex, groups=${groups.size})")
            }
        } catch (e: Exception) {
            AppLogger.E("❌ AlterexMovie: selectAudioTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Apply a subtitle track immediately (flat global index)
     */
    fun selectSubtitleTrack(flatIndex: Int) {
        try {
            // Index 0 is treated as subtitles off for logging, but it is passed to
            // applySubtitleSelection like any other index; no subtitle index is stored in the UI
            // state.
            val isDisabled = flatIndex == 0
            val subtitle = TrackUtils.applySubtitleSelection(player, subtitleTracks, flatIndex)
            if (isDisabled) {
                AppLogger.V("📝 AlterexMovie: Subtitles disabled", "/internal/message", "INTERNAL")
            } else if (subtitle != null) {
                AppLogger.W("📝 AlterexMovie: Subtitle track applied — flatIndex=$flatIndex, lang='${subtitle.language}', label='${subtitle.label}'")
            }
        } catch (e: Exception) {
            AppLogger.E("❌ AlterexMovie: selectSubtitleTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /* ---------- GUI TOGGLE ---------- */
    private fun startToolbarHideTimer() {
        // Removes any pending hide first, so only one Runnable is queued at a time and each call
        // restarts the 5 s count from now.
        toolbarHideTask?.let { mainHandler.removeCallbacks(it); toolbarHideTask = null }
        AppLogger.V("🕐 AlterexMoviePlayerViewModel: Starting toolbar hide timer (5s)", "/internal/message", "INTERNAL")
        val task = Runnable {
            AppLogger.V("⏰ AlterexMoviePlayerViewModel: Timer task running - hiding toolbar", "/internal/message", "INTERNAL")
            // Runs on the main looper after toolbarHideDelayMs and only hides. toolbarHideTask
            // still points at it afterwards, and a later removeCallbacks on an already-run
            // Runnable does nothing.
            uiState.update { it.copy(toolBarVisibility = false) }
        }
        toolbarHideTask = task
        mainHandler.postDelayed(task, toolbarHideDelayMs)
    }

    private fun toggleToolbar() {
        // The current value is read before the update, so each touch or Menu press flips the
        // toolbar.
        val willShow = !uiState.value.toolBarVisibility
        uiState.update {
            it.copy(toolBarVisibility = willShow)
        }
        
        if (willShow) {
            startToolbarHideTimer() // Start 5s auto-hide when showing
            AppLogger.V("🔄 Alterex: Toolbar shown, hide timer started (5s)", "/internal/message", "INTERNAL")
        } else {
            // Cancel timer when manually hiding
            toolbarHideTask?.let { task ->
                mainHandler.removeCallbacks(task)
                toolbarHideTask = null
            }
            AppLogger.V("🔄 Alterex: Toolbar hidden, timer cancelled", "/internal/message", "INTERNAL")
        }
    }

    /* ---------- HELPERS ---------- */
    
    /**
     * Reset scroll state and ensure UI sync
     */
    private fun resetScrollState() {
        // Ends the scroll session: it clears the overlay and refreshes progress at once, so the
        // time bar shows the post-seek position; the next ShowScrollStart captures a new base.
        isScrolling = false
        scrollStep = 0
        // scrollBasePosition resta per eventuali altri scroll
        uiState.update { it.copy(scrollState = null) }
        updateProgress() // Force UI sync
        AppLogger.V("🔄 Movie: Scroll state cleared, UI synchronized", "/internal/message", "INTERNAL")
    }
    
    /**
     * Aggiorna il progresso
     */
    private fun updateProgress() {
        // Reads position and duration from the player on each call; with no player, nothing is
        // updated.
        player?.let { playerInstance ->
            val pos = playerInstance.getCurrentPosition()
            val dur = playerInstance.getDuration()

            // 🔧 Update LiveData sempre
            currentPosition.value = pos
            duration.value = dur

            if (dur > 0) {
                // Time bar in whole seconds: pos 65,400 ms in a 5,400,000 ms movie gives 65 s
                // elapsed and 5400 - 65 = 5335 s remaining. A duration of 0 skips the state
                // update, so the bar keeps its last value.
                val posSeconds = (pos / 1000).coerceAtLeast(0)
                val durSeconds = (dur / 1000).coerceAtLeast(1) // evitiamo div/0

                val playerTimeBarDTO = PlayerTimeBarDTO(
                    fromStartShowSec = posSeconds,
                    toEndShowSec = durSeconds - posSeconds
                )

                // Determine real playing state from ExoPlayer
                val exo = playerInstance.player
                // Counts as playing only when media3 reports isPlaying and the state isn't ENDED.
                val isPlaying = exo?.isPlaying == true &&
                    exo.playbackState != STATE_ENDED

                uiState.update {
                    it.copy(
                        isPlayerPlaying = isPlaying,
                        showProgressState = playerTimeBarDTO
                    )
                }

                // Log progresso ogni 10 secondi per debug
                val currentSeconds = posSeconds
                // Logs when the elapsed whole second is a multiple of 10, such as 0, 10 or 20.
                if (currentSeconds % 10 == 0L) {
                    AppLogger.W("🎬 Alterex: Progress - ${currentSeconds}s / ${durSeconds}s (${playerTimeBarDTO.showProgressPermille} promille)")
                }
            }
        }
    }

    /* ---------- CLEANUP ---------- */
    override fun onCleared() {
        // Save viewing progress before cleanup, in a scope of its own: viewModelScope is already
        // cancelled here.
        saveViewingProgress(CoroutineScope(Dispatchers.IO))
        
        // The final save is launched first, then every job and the pending toolbar hide are
        // cancelled, and the player is released and set to null, so any later player?. call does
        // nothing.
        positionTrackingJob?.cancel()
        scrollResetJob?.cancel() // Cancel auto-apply timer
        loadJob?.cancel()
        toolbarHideTask?.let { task ->
            mainHandler.removeCallbacks(task)
            toolbarHideTask = null
        }
        player?.release()
        player = null
    }
}
