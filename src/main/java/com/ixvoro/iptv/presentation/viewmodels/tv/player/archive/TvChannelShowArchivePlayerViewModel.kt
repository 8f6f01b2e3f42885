/*
 * Plays archived TV shows by keeping the show's time window and a timeDelta offset from wall-clock
 * time, then rebuilding the stream URL for the time that offset points at. loadArchiveShow sets
 * the show bounds and the delta, starts an EPG load in the background and triggers
 * requestPlaybackWithRetry, which builds the URL through buildArchiveUrl and reloads the player
 * under a mutex. A one-second progress loop drives updatePosition, updateProgressFromDelta and
 * updateShowFromEpg; the last can swap the show bounds and title when the target time falls inside
 * another EPG entry. Seeks change timeDelta in 60-second steps, and a 200 ms debounce groups them
 * into one reload. A non-null fixedPlaybackTime overrides now + timeDelta until the loop clears it
 * after the player is ready.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.archive

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.player.TrackUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import app.player.logging.Player
import com.ixvoro.iptv.framework.util.player.PlayerTypeRegistry
import model.channel.TvRepository
import sync.SyncManager

/**
 * The Hilt-injected application context is cast to Application for AndroidViewModel; the cast
 * throws if the injected context is not an Application instance.
 */
@HiltViewModel
class TvChannelShowArchivePlayerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val tvRepository: TvRepository
) : AndroidViewModel(appContext as Application) {

    /**
     * Set by the first startSeeking call and cleared only by the reset job 3 s after the last
     * scroll end, so several gestures can add up to one seek.
     */
    private var scrolling = false
    /**
     * Net signed count of scroll steps: back is -1 and forward is +1. For example, three forward
     * steps and one back step leave 2, which is +120 s.
     */
    var scrollIterations = 0
    /**
     * The timeDelta captured at the first step. The final delta is always base + iterations × 60,
     * so applying a scroll end again never counts the same steps twice.
     */
    private var scrollBaseDelta = 0L
    private var scrollResetJob: Job? = null
    /**
     * Pending debounced reload. Every new seek cancels it, so a burst of scroll events ends in one
     * player reload.
     */
    private var playbackJob: Job? = null
    /**
     * Created in init and set to null in onCleared; calls reach it through ?. so they do nothing
     * after release.
     */
    var player: Player? = null
    @JvmField
    internal var currentShow: TvShowDTO? = null
    @JvmField
    internal var currentChannelIndex = 0
    private var progressJob: Job? = null
    /**
     * Negative for past times. The target is always now + timeDelta, so with a constant delta the
     * target moves forward with the clock; a show that started 2 h ago gives -7200.
     */
    var timeDelta = 0L // Delta from current time in seconds
    /**
     * Show bounds in epoch seconds, since they are compared with System.currentTimeMillis() /
     * 1000; EPG matches can overwrite them.
     */
    private var showStart = 0L
    private var showEnd = 0L
    /**
     * The URL after placeholder substitution; every playback URL is derived from it by
     * buildArchiveUrl.
     */
    private var currentUrl: String = ""
    /**
     * Empty until the async load finishes, and reset to empty on failure; while empty,
     * updateShowFromEpg finds no match and leaves the bounds unchanged.
     */
    private var epgShows: List<TvShowDTO> = emptyList()
    /**
     * An absolute time in seconds that takes the place of now + timeDelta in
     * requestPlaybackWithRetry and updateProgressFromDelta. restartCurrentShow clears it, and so
     * does the progress loop one tick after the player is ready.
     */
    var fixedPlaybackTime: Long? = null
    /**
     * Makes concurrent requestPlaybackWithRetry calls run one after another, so player reset
     * sequences never interleave.
     */
    private val mutex = Mutex()
    private val syncManager = SyncManager()
    /**
     * Lets the progress loop schedule the fixed-time reset only once per fixedPlaybackTime.
     */
    private var playbackStarted = false
    /**
     * At most one hide runnable is pending; scheduleToolbarHide removes the old one before posting
     * a new one.
     */
    var toolbarHideRunnable: Runnable? = null
    /**
     * Bound to the main looper because the hide runnable writes LiveData through .value, which
     * must run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    private val debounceDelayMs = 200L
    private val toolbarHideDelayMs = 5000L
    @Volatile
    @JvmField
    internal var availableSubtitleGroups: List<androidx.media3.common.Tracks.Group> = emptyList()
    @Volatile
    @JvmField
    internal var availableAudioGroups: List<androidx.media3.common.Tracks.Group> = emptyList()
    /**
     * The buffering watchdog coroutine. It is cancelled on every state change other than
     * buffering, and on error.
     */
    @JvmField
    internal var pendingJob: Job? = null
    private var playbackStats: (() -> Unit)? = null

    // Buffering watchdog: if the player keeps buffering longer than this,
    // the loading UI is released so the user can still navigate back.
    internal val bufferWatchdogMs = 25_000L

    // LiveData for UI updates
    internal val _isLoading = MutableLiveData(false)
    /**
     * Set to true at the start of every playback request. It is cleared by STATE_READY, by a
     * player error, by the 25 s watchdog or by a failed request.
     */
    val isLoading: LiveData<Boolean> get() = _isLoading

    @JvmField
    internal val _bufferingState = MutableLiveData(false)
    /**
     * Stays true for the whole time the player buffers, even after the watchdog has cleared
     * isLoading.
     */
    val bufferingState: LiveData<Boolean> get() = _bufferingState

    private val _currentPosition = MutableLiveData(0L)
    /**
     * Player position in milliseconds, written on each ready tick by updatePosition.
     */
    val currentPosition: LiveData<Long> get() = _currentPosition

    private val _duration = MutableLiveData(0L)
    val duration: LiveData<Long> get() = _duration

    /**
     * Public and mutable, so the fragment can write to it directly as well as through
     * setToolbarVisibility and the hide timer.
     */
    val _isToolbarVisible = MutableLiveData(true)
    val isToolbarVisible: LiveData<Boolean> get() = _isToolbarVisible

    /**
     * Position in the show and time to its end, both in seconds and built from timeDelta, not from
     * the player position.
     */
    private val _progressState = MutableLiveData<PlayerTimeBarDTO?>(null)
    val progressState: LiveData<PlayerTimeBarDTO?> get() = _progressState

    private val _showTitle = MutableLiveData("")
    /**
     * Stays empty until an EPG entry matches the target time.
     */
    val showTitle: LiveData<String> get() = _showTitle

    private val readySignal = CompletableDeferred(Unit)

    init {
        AppLogger.info("🎬 TvChannelShowArchivePlayerViewModel: Initializing...")

        // The player must exist before the listeners below are added; if the registry returns
        // null, no listener is added.
        player = PlayerTypeRegistry.create(appContext, PlayerSourceType.TV)
        syncManager.init()

        player?.player?.addListener(object : androidx.media3.common.Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    androidx.media3.common.Player.STATE_BUFFERING -> {
                        AppLogger.debug("Archive: STATE_BUFFERING - waiting for data...")
                        // postValue queues the update to the main thread, whatever thread the
                        // callback runs on.
                        _bufferingState.postValue(true)

                        // Release loading UI after watchdog to keep UI responsive for navigation.
                        pendingJob?.cancel()
                        pendingJob = viewModelScope.launch {
                            // The watchdog clears only isLoading; bufferingState stays true
                            // until the player leaves buffering.
                            delay(bufferWatchdogMs)
                            AppLogger.debug("⏰ Archive: Buffering watchdog fired (${bufferWatchdogMs / 1000}s) — releasing loading UI so user can navigate back")
                            _isLoading.postValue(false)
                        }
                    }
                    androidx.media3.common.Player.STATE_READY -> {
                        AppLogger.debug("Archive: STATE_READY - ready to play")
                        _bufferingState.postValue(false)
                        _isLoading.postValue(false)
                        // Ready ends buffering, so the pending watchdog is no longer needed.
                        pendingJob?.cancel()
                        pendingJob = null
                    }
                    androidx.media3.common.Player.STATE_IDLE -> {
                        AppLogger.debug("Archive: STATE_IDLE")
                        _bufferingState.postValue(false)
                        pendingJob?.cancel()
                        pendingJob = null
                    }
                    androidx.media3.common.Player.STATE_ENDED -> {
                        AppLogger.debug("Archive: STATE_ENDED")
                        _bufferingState.postValue(false)
                        pendingJob?.cancel()
                        pendingJob = null
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                AppLogger.debug("Archive: onIsPlayingChanged: ${if (isPlaying) "PLAYING" else "PAUSED"}")
                // Reflects the player's own play/pause state; stopPlayback and restartCurrentShow
                // also set it directly.
                _isPlaying.postValue(isPlaying)
            }

            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                AppLogger.debug("Archive: Player error - ${error.message}")
                // An error clears both indicators so the UI never stays stuck in loading after a
                // failed stream.
                _bufferingState.postValue(false)
                _isLoading.postValue(false)

                pendingJob?.cancel()
                pendingJob = null
            }
        })
        // The fuller listener: it fills the audio and subtitle track lists the dialogs show.
        player?.player?.addListener(TvArchivePlayerListener(this))

        AppLogger.info("✅ TvChannelShowArchivePlayerViewModel: Initialization complete")
    }

    // MARK: - Members the archive player fragment drives

    val _isPlaying = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> get() = _isPlaying

    /**
     * Set by the fragment; it leaves the archive for the live picture.
     */
    var liveTransitionCallback: (() -> Unit)? = null

    /**
     * Plain holders that the fragment can write to; track selection reads availableAudioGroups and
     * availableSubtitleGroups instead.
     */
    var audioTracks: List<androidx.media3.common.Tracks.Group> = emptyList()
    var subtitleTracks: List<androidx.media3.common.Tracks.Group> = emptyList()
    /**
     * Read-only views of the lists the second listener fills.
     */
    val availableAudioTracks: List<androidx.media3.common.Tracks.Group> get() = availableAudioGroups
    val availableSubtitleTracks: List<androidx.media3.common.Tracks.Group> get() = availableSubtitleGroups

    var fixedTimeUsedOnce = false

    /**
     * True while scroll steps accumulate (from the first ShowScrollStart until 3 s after the last
     * scroll end).
     */
    val isAccumulativeMode: Boolean get() = scrolling

    /**
     * Exposes the tracker job, so callers can check whether the one-second loop is running.
     */
    val progressTracker: Job? get() = progressJob

    /**
     * Writes with .value, so it must be called on the main thread.
     */
    fun setToolbarVisibility(visible: Boolean) {
        _isToolbarVisible.value = visible
    }

    fun startToolbarHideTimer() = scheduleToolbarHide()

    /**
     * Restarting cancels any running loop first, so calling this again never starts two tickers.
     */
    fun startProgressTracking() = startProgressTracker()

    /**
     * Resumes: the URL is rebuilt for the current target time and reloaded.
     */
    fun play() = requestPlaybackWithRetry()

    /**
     * Plays the current show again from its start.
     */
    fun restartCurrentShow() {
        // Cleared first; otherwise a leftover fixed time would override the delta set on the next
        // line.
        fixedPlaybackTime = null
        // Points the target at the show start. If the show began 1000 s ago, the delta is -1000
        // and now + delta equals showStart.
        timeDelta = showStart - System.currentTimeMillis() / 1000
        _isPlaying.value = true
        requestPlaybackWithRetry()
    }

    /**
     * Cancelling playbackJob keeps a pending debounced reload from resuming playback. timeDelta is
     * left as it is, so a later play() targets now + timeDelta, which has moved on by the length
     * of the pause unless fixedPlaybackTime is set.
     */
    fun stopPlayback() {
        playbackJob?.cancel()
        progressJob?.cancel()
        player?.pause()
        _isPlaying.value = false
    }

    /**
     * One scroll step of 60 s; the steps accumulate from the delta at the first step.
     */
    fun startSeeking(direction: ScrollDirectionType) {
        // Only the first step of a gesture captures the base delta; later steps within the 3 s
        // window keep adding to the same base.
        if (!scrolling) {
            scrolling = true
            scrollBaseDelta = timeDelta
            scrollIterations = 0
        }
        // Only counts steps. timeDelta and the player stay the same until stopSeeking applies the
        // total.
        scrollIterations += if (direction == ScrollDirectionType.SCROLL_BACK) -1 else 1
    }

    fun stopSeeking(direction: ScrollDirectionType) = handleShowScrollEndEvent(direction)

    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing key selects index 0.
     */
    fun onAudioTrackSelected(bundle: android.os.Bundle) =
        selectAudioTrackByIndex(bundle.getInt("selectedAudioTrackIndex"))

    /**
     * With a missing key, index 0 is passed on, which turns subtitles off.
     */
    fun onSubtitleTrackSelected(bundle: android.os.Bundle) =
        selectSubtitleTrackByIndex(bundle.getInt("selectedSubtitleIndex"))

    // MARK: - Core Archive Playback Logic

    /**
     * Load and play archive show based on EPG data and time position
     */
    fun loadArchiveShow(url: String, show: TvShowDTO, channelId: Int, targetShowTime: Long? = null) {
        val channelIndex = channelId
        val targetTime = targetShowTime
        viewModelScope.launchSafely {
            try {
                currentShow = show
                currentChannelIndex = channelIndex
                // startTimeShift and endTimeShift serve as the show's start and end in epoch
                // seconds.
                val basePlaybackTime = show.startTimeShift
                val basePlaybackDuration = show.endTimeShift

                showStart = basePlaybackTime
                showEnd = basePlaybackDuration

                // Процессим URL сразу для правильной обработки плейсхолдеров
                val processedShowDuration = showEnd - showStart
                // Replaces the literal ${start} and ${duration} placeholders. For a show from 1000
                // to 4600, ${start} becomes 1000 and ${duration} becomes 3600.
                val finalUrl = url.replace("\${start}", showStart.toString())
                    .replace("\${duration}", processedShowDuration.toString())

                AppLogger.debug("🔧 Archive: Placeholder replacement - original: $url, processed: $finalUrl")

                AppLogger.info("✅ Archive: Using processed URL directly as final URL (no base extraction needed)")

                currentUrl = finalUrl

                AppLogger.debug("🔗 Archive: URL cleaning - original: $url, cleaned: $finalUrl")

                val currentTime = System.currentTimeMillis() / 1000

                // Если targetTime передан, используем его как есть (это реальное время в шоу)
                // Иначе используем время начала шоу
                val requestedTargetTime = if (targetTime != null && targetTime > 0) {
                    AppLogger.debug("🎯 Archive: Using passed targetTime: $targetTime")
                    targetTime
                } else {
                    AppLogger.debug("🎯 Archive: Using exact show start time (no correction): $showStart")
                    showStart
                }

                // Дополнительная проверка: если targetTime выходит за границы шоу
                val correctedTargetTime = when {
                    // Allows up to 10 s before the start. With start 1000, a target of 995 is
                    // kept, while 989 becomes 1000.
                    requestedTargetTime < showStart - 10 -> {
                        AppLogger.info("🔄 Archive: Target time significantly before show start, using exact show start")
                        showStart
                    }
                    // A target at or past the end moves 60 s before the end, but never before the
                    // start. A show from 1000 to 1030 gives max(970, 1000) = 1000.
                    requestedTargetTime >= showEnd -> {
                        AppLogger.info("🔄 Archive: Target time after show end, using show end - 60s")
                        maxOf(showEnd - 60, showStart)
                    }
                    else -> {
                        AppLogger.debug("🔄 Archive: Target time is valid, using as-is: $requestedTargetTime")
                        requestedTargetTime
                    }
                }

                // For example, a corrected target of 1000 with the current time at 5000 gives a
                // delta of -4000.
                timeDelta = (correctedTargetTime - currentTime)

                AppLogger.debug("🔄 Archive: ИСПРАВЛЕНО - targetTime: $requestedTargetTime, corrected: $correctedTargetTime, currentTime: $currentTime, delta: $timeDelta")

                // Enhanced logging
                AppLogger.debug("Archive: Loading show '${show.title}' - start: $showStart, end: $showEnd, delta: ${timeDelta}s")

                // Runs in its own coroutine so playback does not wait for the EPG. When it
                // finishes, updateShowFromEpg may change the bounds and title of a show already
                // playing.
                viewModelScope.launchSafely {
                    try {
                        AppLogger.debug("📺 Archive: Loading EPG data for channel $channelIndex")
                        epgShows = tvRepository.loadEpgForSpecificChannel(channelIndex)
                        AppLogger.debug("📺 Archive: Loaded ${epgShows.size} EPG programs for channel $channelIndex")

                        updateShowFromEpg()
                    } catch (e: Exception) {
                        AppLogger.debug("❌ Archive: Error loading EPG data: ${e.message}")
                        epgShows = emptyList()
                    }
                }

                // The reload is launched asynchronously, so the progress update below first uses
                // the bounds and delta set above.
                requestPlaybackWithRetry()
                updateProgressFromDelta()
                startProgressTracker()
            } catch (e: Exception) {
                _isLoading.value = false
                AppLogger.debug("Archive: Error loading show - ${e.message}")
            }
        }
    }

    private fun requestPlaybackWithRetry() {
        viewModelScope.launchSafely {
            mutex.withLock {
                try {
                    // Turned on before the URL is built; only the player listener, the watchdog or
                    // the catch below turns it off.
                    _isLoading.value = true

                    val fixedTime = fixedPlaybackTime
                    // A non-null fixed time wins; otherwise the target comes from the live clock,
                    // so two calls a minute apart request URLs 60 s apart.
                    val targetTime = if (fixedTime != null) {
                        AppLogger.debug("🎯 Archive: ИСПРАВЛЕНО ПРОБЛЕМА №3 - Using fixedPlaybackTime: $fixedTime for resume from pause")
                        fixedTime
                    } else {
                        val currentTime = System.currentTimeMillis() / 1000
                        currentTime + timeDelta
                    }

                    val finalUrl = buildArchiveUrl(targetTime)
                    AppLogger.debug("Archive: Playing URL with utc: $finalUrl (targetTime: $targetTime, timeDelta: $timeDelta, fixed: $fixedPlaybackTime)")

                    // Clear the previous output before setting new media
                    val currentPlayer = player
                    // Runs only while a player exists. After onCleared the player is null, so
                    // nothing is reloaded and isLoading stays true.
                    if (currentPlayer != null) {
                        currentPlayer.clearOutput()
                        currentPlayer.resyncTimeline()
                        currentPlayer.setMediaSource2(finalUrl)
                        currentPlayer.resume()
                        currentPlayer.play()
                    }

                    // fixedPlaybackTime is kept here; the progress tracker clears it once the player is playing
                    val keptFixedTime = fixedPlaybackTime
                    if (keptFixedTime != null) {
                        AppLogger.debug("🔄 Archive: fixedPlaybackTime сохранен ($keptFixedTime) - будет сброшен когда плеер начнет играть")
                    }

                    // Updates the bar right away, then again after 100 ms in a separate coroutine,
                    // so the mutex is not held during the delay.
                    updateProgressFromDelta()
                    viewModelScope.launch {
                        delay(100)
                        updateProgressFromDelta()
                        AppLogger.info("Archive: ИСПРАВЛЕНО - принудительное обновление UI через 100ms")
                    }
                } catch (e: Exception) {
                    _isLoading.value = false
                    AppLogger.debug("Archive: Error in requestPlaybackWithRetry - ${e.message}")
                }
            }
        }
    }

    /**
     * Logs the current viewing progress of the archive show
     */
    private fun saveViewingProgress() {
        // Only logs, and only when a show is set and the player position is above zero; the
        // position is in player milliseconds.
        viewModelScope.launchSafely {
            try {
                val show = currentShow
                val position = _currentPosition.value
                if (show != null && position != null && position > 0) {
                    AppLogger.debug("Saving archive viewing progress: ${show.title} at position $position")
                }
            } catch (e: Exception) {
                AppLogger.debug("Error saving archive viewing progress: ${e.message}")
            }
        }
    }

    /**
     * Handle scroll end event with accumulative scrolls
     */
    fun handleShowScrollEndEvent(direction: ScrollDirectionType) {
        // Not scrolling: apply a single-step seek (±60s)
        if (scrolling == false) {
            // A scroll end with no preceding start applies one ±60 s step straight to timeDelta.
            // The bar then updates on the reload or the next tick, not here.
            AppLogger.info("❌ Archive: ScrollEnd called but not scrolling - applying single seek")
            val step = 60L
            val offset = if (direction == ScrollDirectionType.SCROLL_BACK) -step else step
            timeDelta += offset
            AppLogger.debug("🎯 Archive: Single seek applied - offset: ${offset}s, new delta: $timeDelta")

            // Debounced like the accumulated path, so rapid single taps end in one reload.
            playbackJob?.cancel()
            playbackJob = viewModelScope.launch {
                delay(debounceDelayMs)
                requestPlaybackWithRetry()
            }
            return
        }


        // With base -3600 and -3 iterations, the offset is -180 and the final delta is -3780.
        val scrollOffset = scrollIterations * 60L
        val finalDelta = scrollBaseDelta + scrollOffset

        AppLogger.debug("🎯 Archive: handleShowScrollEndEvent - applying final delta: $finalDelta")
        AppLogger.debug("🔧 Archive: Scroll summary - base: $scrollBaseDelta, offset: ${scrollOffset}s, iterations: $scrollIterations")

        // Overwrites the delta rather than adding to it, which keeps repeated scroll ends
        // idempotent for the same step count.
        timeDelta = finalDelta
        updateProgressFromDelta()

        AppLogger.debug("🔄 Archive: Scheduling debounced playback restart with new timeDelta: $timeDelta")

        playbackJob?.cancel()
        playbackJob = viewModelScope.launch {

            delay(debounceDelayMs)
            requestPlaybackWithRetry()
        }

        // НЕ сбрасываем состояние скролла - позволяем накапливаться дальше
        // Устанавливаем таймер на сброс только если долго не было новых скроллов
        AppLogger.info("🔄 Archive: ИСПРАВЛЕНО - Scroll state preserved for accumulation (reset in 3s)")
        // Each scroll end restarts the 3 s timer. A new startSeeking inside the window continues
        // from the same base, and silence of 3 s ends the gesture.
        scrollResetJob?.cancel()
        scrollResetJob = viewModelScope.launch {
            delay(3000L)
            if (scrolling == true) {
                AppLogger.info("⏰ Archive: Scroll reset timer - FINAL clearing of scroll state after 3s pause")
                scrolling = false
                scrollIterations = 0
                scrollBaseDelta = 0L
                AppLogger.info("✅ Archive: Accumulative scroll COMPLETELY reset")
            }
        }
    }

    /**
     * The loop has no exit condition. It ends only when the job is cancelled by stopPlayback, by
     * onCleared or by a new start.
     */
    private fun startProgressTracker() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            var counter = 0
            var fixedTimeResetPending = false

            while (true) {
                delay(1000)

                // Both the UI update and the progress save are skipped on ticks where the player
                // is not ready.
                val playbackIsReady = player?.isPlaybackReady() == true

                // The reset is deferred by one tick. When the player first reports ready, this
                // tick still uses fixedPlaybackTime and the next tick clears it, so the bar
                // switches to delta-based time one second later. playbackStarted is cleared with
                // it, so a later fixedPlaybackTime is handled the same way.
                if (fixedTimeResetPending) {
                    AppLogger.info("🔄 Archive: Сбрасываем fixedPlaybackTime отложенно")
                    fixedPlaybackTime = null
                    playbackStarted = false
                    AppLogger.info("✅ Archive: fixedPlaybackTime сброшен - timeDelta теперь работает нормально")
                    fixedTimeResetPending = false
                }

                // Fires once per fixed time: playbackStarted blocks it from firing again until the
                // deferred reset clears both values.
                if (playbackIsReady && fixedPlaybackTime != null && !playbackStarted) {
                    AppLogger.info("🔄 Archive: Player started playing - сброс fixedPlaybackTime отложен на след. итерацию")
                    playbackStarted = true
                    fixedTimeResetPending = true
                }

                AppLogger.debug("Archive: timeDelta stays constant at ${timeDelta} (peer4 logic - no increment needed)")

                if (playbackIsReady) {
                    updatePosition()
                    AppLogger.info("Archive: UI updated via updatePosition() (1 sec tick)")
                } else {
                    AppLogger.info("Archive: UI update skipped (player paused)")
                }

                // The counter grows on every tick but is reset only by a save. After 30 or more
                // paused ticks, the first ready tick saves at once.
                counter++
                if (counter >= 30 && playbackIsReady) {
                    saveViewingProgress()
                    counter = 0
                }
            }
        }
        AppLogger.info("Archive: ИСПРАВЛЕНО - Progress tracker will pause UI updates when player is paused")
    }

    /**
     * Each call pushes the hide 5 s from now. It never shows the toolbar itself.
     */
    fun scheduleToolbarHide() {
        toolbarHideRunnable?.let { handler.removeCallbacks(it) }
        toolbarHideRunnable = null

        val delayMs = toolbarHideDelayMs
        AppLogger.debug("🕐 Archive: Starting toolbar hide timer (${delayMs}ms)")

        toolbarHideRunnable = Runnable {
            _isToolbarVisible.value = false
        }.also {
            handler.postDelayed(it, delayMs)
        }

        AppLogger.debug("✅ Archive: Toolbar hide timer scheduled for ${delayMs}ms")
    }

    /**
     * Update progress from time delta with enhanced logging
     */
    private fun updateProgressFromDelta() {
        try {
            val currentTime = System.currentTimeMillis() / 1000

            // Если есть фиксированное время воспроизведения (пауза), используем его напрямую,
            // не вычисляя из timeDelta
            val fixedTime = fixedPlaybackTime
            val targetTime = if (fixedTime != null) {
                AppLogger.debug("Archive: ИСПРАВЛЕНО - Using fixedPlaybackTime: $fixedTime (paused state)")
                fixedTime
            } else {
                currentTime + timeDelta
            }

            val showDuration = showEnd - showStart
            var positionInShow = 0L
            var timeToEnd = 0L

            // Allows ±60 s around the show. With a show from 1000 to 4600 and a target of 950, the
            // raw position -50 is clamped to 0 and 3600 s remain.
            val isWithinBounds = showDuration > 0 && (targetTime >= showStart - 60) && (targetTime <= showEnd + 60)

            if (isWithinBounds && showDuration > 0) {
                positionInShow = targetTime - showStart
                // Clamp position to show bounds
                positionInShow = positionInShow.coerceIn(0, showDuration)
                timeToEnd = if (positionInShow < showDuration) {
                    showDuration - positionInShow
                } else {
                    // For a 3600 s show at its end position, this reports 360 s remaining.
                    showDuration / 10 // 10% remaining when at end
                }
                AppLogger.debug("Archive: ИСПРАВЛЕНО - calculatedPosition: ${targetTime - showStart}s, clamped: ${positionInShow}s")
            } else {
                // Fallback: use target time position with proper clamping
                if (targetTime > 0) {
                    // Used outside the tolerance or when the bounds are unknown. With a show from
                    // 1000 to 4600 and a target of 5000, the position is 4000, under the 7200 cap,
                    // and the remaining time is 360.
                    positionInShow = (targetTime - showStart)
                        .coerceAtLeast(0) // Ensure not negative
                        .coerceAtMost(7200) // Clamp to 2 hours max
                } else {
                    positionInShow = 30 // Fallback to 30 seconds
                }
                timeToEnd = if (showDuration > 0 && positionInShow < showDuration) {
                    showDuration - positionInShow
                } else if (showDuration > 0) {
                    showDuration / 10 // 10% remaining when at end
                } else {
                    // With no known show length, the remaining time comes from the player duration
                    // in seconds; if that is not past the position, 300 s is used.
                    val playerDuration = (player?.getDuration() ?: 0L) / 1000
                    if (playerDuration > positionInShow) {
                        playerDuration - positionInShow
                    } else {
                        300
                    }
                }
            }

            AppLogger.debug("Archive: ТАЙМБАР ИСПРАВЛЕН - targetTime: $targetTime, showStart: $showStart, showEnd: $showEnd")
            AppLogger.debug("Archive: ТАЙМБАР ИСПРАВЛЕН - showDuration: ${showDuration}s, positionInShow: ${positionInShow}s, timeToEnd: ${timeToEnd}s")
            AppLogger.debug("Archive: ТАЙМБАР ИСПРАВЛЕН - isWithinBounds: $isWithinBounds, tolerance: 60s")

            // Called after the position is computed, so new bounds from a matched EPG entry take
            // effect only on the next update.
            updateShowFromEpg()

            // Update progress state
            val progressDTO = PlayerTimeBarDTO(positionInShow, timeToEnd)
            _progressState.value = progressDTO

            AppLogger.debug("Archive: Progress updated from delta - position: ${positionInShow}s, remaining: ${timeToEnd}s, delta: ${timeDelta}s")

        } catch (e: Exception) {
            AppLogger.debug("Archive: Error updating progress from delta - ${e.message}")
        }
    }

    /**
     * Update title and show metadata based on EPG data and current time delta.
     * Also updates the show boundaries used by the time bar.
     */
    private fun updateShowFromEpg() {
        // Uses now + timeDelta even when fixedPlaybackTime is set, so the title follows the delta,
        // not the fixed time.
        try {
            val currentTime = System.currentTimeMillis() / 1000
            val targetTime = currentTime + timeDelta

            AppLogger.debug("📺 Archive: Looking for EPG show at time $targetTime (delta: ${timeDelta}s)")

            // Find the actual show in EPG data that corresponds to the target time (delta-based)
            val currentEpgShow = epgShows.find { show ->
                targetTime >= show.startTimeShift && targetTime < show.endTimeShift
            }

            if (currentEpgShow != null) {
                val showTitle = currentEpgShow.title
                AppLogger.debug("✅ Archive: Found EPG show: '$showTitle' for time $targetTime")

                // Update show boundaries from EPG data
                showStart = currentEpgShow.startTimeShift
                showEnd = currentEpgShow.endTimeShift

                // Update current show reference
                currentShow = currentEpgShow

                // Update title state
                _showTitle.value = showTitle

                AppLogger.debug("🔄 Archive: Updated show boundaries - start: $showStart, end: $showEnd")
                AppLogger.debug("🔄 Archive: Updated show title to: '$showTitle'")
            } else {
                AppLogger.debug("❌ Archive: No EPG show found for time $targetTime")
                // When nothing matches, at most three entries starting within an hour of the
                // target are logged; the state is left unchanged.
                val availableShows = epgShows.filter {
                    abs(it.startTimeShift - targetTime) < 3600
                }
                availableShows.take(3).forEach { show ->
                    AppLogger.debug("  Available: '${show.title}' (${show.startTimeShift} - ${show.endTimeShift})")
                }
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ Archive: Error updating show from EPG: ${e.message}")
        }
    }

    /**
     * Build archive URL with proper formatting
     */
    private fun buildArchiveUrl(utcTime: Long): String {
        // URLs ending in video-TIMESTAMP-DURATION.m3u8 get the timestamp replaced
        val videoPattern = ".*video-\\d{10,}-\\d+\\.m3u8.*".toRegex()
        // Checks for a video-<at least ten digits>-<digits>.m3u8 segment. If one is found, the
        // segment is rewritten; otherwise the {utc} placeholder or a utc query parameter is used,
        // in that order.
        val matches = videoPattern.containsMatchIn(currentUrl)

        return if (matches) {
            // URL has video-TIMESTAMP-DURATION.m3u8 pattern - replace it with new timestamp
            val regex = "video-\\d{10,}-\\d+".toRegex()
            // Every such segment gets the new time and a fixed 3600 duration. For example,
            // video-1234567890-7200 becomes video-<utcTime>-3600.
            val newUrl = currentUrl.replace(regex, "video-$utcTime-3600")
            AppLogger.debug("🔗 Archive: Rebuilt URL with new timestamp - old base: $currentUrl, new: $newUrl")
            newUrl
        } else {
            (if (currentUrl.contains("{utc}")) {
                // Direct placeholder URL
                currentUrl.replace("{utc}", utcTime.toString())
            } else if (currentUrl.contains("?")) {
                // URL with query parameters - append utc parameter
                "$currentUrl&utc=$utcTime"
            } else {
                // URL without query parameters - add utc parameter
                "$currentUrl?utc=$utcTime"
            }).also {
                AppLogger.debug("🔗 Archive: buildArchiveUrlWithDelta - base: $currentUrl, target: $utcTime, result: $it")
            }
        }
    }

    /**
     * Jobs and the hide callback are stopped before the player is released and set to null, so
     * later code paths reach no released player.
     */
    override fun onCleared() {
        saveViewingProgress()
        progressJob?.cancel()
        scrollResetJob?.cancel()
        readySignal.cancel()
        playbackJob?.cancel()
        pendingJob?.cancel()
        toolbarHideRunnable?.let { handler.removeCallbacks(it) }
        toolbarHideRunnable = null
        player?.release()
        player = null
    }

    /**
     * Position and duration come from the player in milliseconds, while the time bar update it
     * triggers is computed from timeDelta in seconds.
     */
    fun updatePosition() {
        val currentPlayer = player
        if (currentPlayer != null) {
            val currentPosition = currentPlayer.getCurrentPosition()
            val duration = currentPlayer.getDuration()
            _currentPosition.value = currentPosition
            _duration.value = duration

            updateProgressFromDelta()
        }
    }

    /**
     * Selects an audio track by its flat index
     */
    fun selectAudioTrackByIndex(flatIndex: Int) {
        try {
            // Uses the live groups when present and the fallback list otherwise; if both are
            // empty, nothing is selected.
            val groups = availableAudioGroups.takeIf { it.isNotEmpty() } ?: fallbackAudioGroups
            if (groups.isEmpty()) {
                AppLogger.info("❌ Archive: no audio groups — ignoring selection")
                return
            }
            val applied = TrackUtils.applyAudioSelection(player, groups, flatIndex)
            if (applied != null) {
                AppLogger.debug("🔊 Archive: Audio track selected - flatIndex=$flatIndex, lang='${applied.language}', label='${applied.label}'")
            } else {
                AppLogger.debug("❌ Archive: applySelection returned null (flatIndex=$flatIndex, groups=${groups.size})")
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ Archive: selectAudioTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Selects a subtitle track by its flat index; index 0 disables subtitles
     */
    fun selectSubtitleTrackByIndex(flatIndex: Int) {
        try {
            // There is no empty check here, unlike audio: the index, including 0 for off, is
            // passed to TrackUtils even with no groups.
            val groups = availableSubtitleGroups.takeIf { it.isNotEmpty() } ?: fallbackSubtitleGroups
            val selected = TrackUtils.applySubtitleSelection(player, groups, flatIndex)
            when {
                flatIndex == 0 -> {
                    AppLogger.info("📝 Archive: Subtitles disabled")
                }
                selected != null -> {
                    AppLogger.debug("📝 Archive: Subtitle track applied — flatIndex=$flatIndex, lang='${selected.language}', label='${selected.label}'")
                }
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ Archive: selectSubtitleTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    // Fallback track groups used for selection
    @Volatile
    private var fallbackSubtitleGroups: List<androidx.media3.common.Tracks.Group> = emptyList()
    private var fallbackAudioGroups: List<androidx.media3.common.Tracks.Group> = emptyList()

}
