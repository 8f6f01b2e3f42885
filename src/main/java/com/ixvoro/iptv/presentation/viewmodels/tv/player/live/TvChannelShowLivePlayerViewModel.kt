/*
 * Runs the live TV player screen. It holds one player, a MutableStateFlow of player state exposed
 * to observers as a mapped uiState, and LiveData for the channel, loading state and tracks.
 * Channel up and down, numeric entry and outside callers all end in loadChannel. loadChannel
 * clears the previous channel, sets the media source and EPG, works out the current programme, and
 * after a short delay forces playback and starts a one-second loop that keeps programme progress
 * current. The shared epgList feeds every programme lookup, and scrolling back into the past hands
 * the target time to archiveSwitchListener instead of seeking. The toolbar hides itself through a
 * main-thread Handler timer.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import channels.ChannelStore
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.data.enums.TvChannelShowLivePlayerErrorType
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.player.PlayerType
import com.ixvoro.iptv.framework.util.player.PlayerTypeRegistry
import com.ixvoro.iptv.framework.util.player.TrackUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.channels.ChannelFavouriteRequest
import history.ChannelHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.AppLogger
import app.player.logging.Player
import playerstate.PlayerDataState
import playerstate.copy
import androidx.media3.common.Tracks
import tracking.PlayerEventTracker
import app.player.tracks.FlatAudioTrack
import app.player.tracks.FlatSubtitleTrack
import app.tv.model.TvChannelPlayingDto
import app.tv.model.TvChannelShowPlayingDto
import app.tv.model.copy
import app.tv.model.TvChannelsOrderedDto
import model.channel.CurrentPlayingChannel
import model.channel.CurrentChannelTvShowInfo
import model.channel.TvRepository

/**
 * The injected application context is cast to Application for the AndroidViewModel base, so Hilt
 * must supply the Application itself. The same context later opens SharedPreferences and creates
 * the player.
 */
@HiltViewModel
class TvChannelShowLivePlayerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    internal val tvRepository: TvRepository
) : AndroidViewModel(appContext as Application) {

    // Scroll state
    internal var accumulatedScrollMinutes = 0
    /**
     * Epoch seconds that applyAccumulatedScroll adds the accumulated minute offset to. The result
     * is compared with EPG start and end times, which are also in seconds.
     */
    internal var scrollBaseTime = 0L
    internal var isScrollActive = false
    /**
     * Only SCROLL_BACK can lead to the archive switch in applyAccumulatedScroll, and the value is
     * set back to null after every apply.
     */
    internal var scrollDirection: ScrollDirectionType? = null

    /**
     * Wall-clock milliseconds taken at the start of each loadChannel call.
     */
    @JvmField
    var channelLoadStartTime = 0L

    /**
     * setNewMediaSource cancels the previous job before launching a new one, so only the latest
     * URL request is in flight.
     */
    @JvmField
    internal var mediaJob: Job? = null

    // Invoked with the target time (seconds) when the archive player should take over
    var archiveSwitchListener: ((Long) -> Unit)? = null
    /**
     * Created by initPlayer, then released and set to null in onCleared. Every use goes through a
     * safe call, and loadChannel recreates it when it is null.
     */
    @JvmField
    var player: Player? = null

    /**
     * startPositionTracking cancels the old job before starting a new one, so at most one
     * one-second loop runs.
     */
    internal var positionTrackingJob: Job? = null
    internal var epgJob: Job? = null
    internal var tickerJob: Job? = null
    /**
     * The delayed start-playback step of loadChannel. A newer loadChannel cancels it, so rapid
     * switching starts playback only for the last channel.
     */
    private var channelLoadJob: Job? = null
    /**
     * Assigned only after the switch delay, so it holds the URL whose playback was last started,
     * not the one last requested.
     */
    internal var currentUrl: String? = null
    private var epgRefreshJob: Job? = null
    /**
     * Debounce job for numeric channel entry; each digit cancels it and launches it again.
     */
    internal var digitInputJob: Job? = null
    internal var lastTickSeconds = 0L
    /**
     * The Runnable currently posted on mainHandler, or null. It is kept so removeCallbacks can
     * take exactly that Runnable off the queue.
     */
    private var toolbarHideTimer: Runnable? = null

    private val playerTracker = PlayerEventTracker()
    internal val mutex = Mutex()

    /**
     * Used both as the digit-entry debounce and as the pause before loadChannel forces playback.
     */
    internal val channelSwitchDelayMs = 150L

    internal val epgRefreshInterval = 45000L

    /**
     * Bound to the main looper so the toolbar hide Runnable runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds between the toolbar timer being started and toggleToolbar running.
     */
    private val toolbarHideDelayMs = 5000L

    /**
     * In this class the value is read only for the log in ensurePlaybackStarted. The same object
     * is handed to the listener as isLoadingState.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isPlayerBuffering = MutableLiveData(false)
    val isPlayerBuffering: LiveData<Boolean> = _isPlayerBuffering

    private val _currentChannel = MutableLiveData<CurrentPlayingChannel?>(null)
    val currentChannel: LiveData<CurrentPlayingChannel?> = _currentChannel

    private val _currentShow = MutableLiveData<TvShowDTO?>(null)

    /**
     * Copied from the player position on every tick and by saveCurrentPosition, and reset to 0 by
     * resetChannelState.
     */
    val currentPositionState = MutableLiveData(0L)

    /**
     * Full player state. Every change goes through update with copy, which MutableStateFlow
     * applies atomically, so the listener, the tick loop and UI events can all write without
     * losing each other's fields.
     */
    private val _uiState = MutableStateFlow(
        PlayerDataState(
            appContext.resources,
            TvChannelPlayingDto(),
            null,
            null,
            null,
            emptyList<Any>(),
            null,
            PlayerType.UNDEFINED_PLAYER,
            false,
            emptyList<Any>(),
            -1,
            emptyList<Any>(),
            -1,
            0,
            0,
            0L,
            false,
            false,
            false,
            false,
            "",
            TvChannelShowLivePlayerErrorType.NO_ERROR,
            false,
            false,
            null,
            false,
            false
        )
    )
    /**
     * Each raw state is mapped with toUiState. Eagerly starts collecting at construction and the
     * initial value is computed synchronously, so observers always get a mapped value.
     */
    val uiState = _uiState
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = _uiState.value.toUiState()
        )

    /**
     * Programmes of the current channel, whose startTimeShift and endTimeShift are compared with
     * epoch seconds. Every programme lookup in this class searches it in list order, and each load
     * replaces it.
     */
    internal var epgList = emptyList<TvShowDTO>()

    // The names the player listener and the extension files use for the states above.
    @JvmField
    internal val mutableUiState = _uiState
    /**
     * Aliases, not copies: currentChannelState is the same MutableLiveData as _currentChannel, so
     * a write through either name reaches currentChannel observers.
     */
    @JvmField
    internal val currentChannelState = _currentChannel
    @JvmField
    internal val isLoadingState = _isLoading
    /**
     * Set by onRemoteMediaPause and onRemoteMediaPlay.
     */
    @JvmField
    internal val isPlayingState = MutableLiveData(false)
    @JvmField
    internal val currentShowState = MutableLiveData<CurrentChannelTvShowInfo?>(null)

    /**
     * Kotlin runs property initializers and init blocks in textual order. Everything declared
     * above exists when initPlayer runs, while currentChannelName and the track lists below are
     * initialised only after it returns.
     */
    init {
        initPlayer()
    }

    /**
     * Set on each loadChannel and passed to ChannelHistory.record.
     */
    @JvmField
    internal var currentChannelName = ""

    /**
     * Volatile so that a write from another thread is seen by selectAudioTrackByIndex. loadChannel
     * empties it so the previous channel's groups cannot be selected.
     */
    @Volatile
    internal var audioTrackGroups: List<Tracks.Group> = emptyList()

    /**
     * Fallback list used by selectSubtitleTrackByIndex whenever subtitleTracks is empty.
     */
    @Volatile
    @JvmField
    internal var defaultSubtitleTracks: List<Tracks.Group> = emptyList()

    @Volatile
    internal var subtitleTracks: List<Tracks.Group> = emptyList()

    /**
     * Stops the player and wipes what belongs to the previous channel: the current channel and
     * show, the position, the scroll flags, the EPG, and the channel, show, progress, EPG and
     * digit fields of the UI state. loadChannel calls it before it installs the new channel, so
     * the new values survive. scrollDirection and currentUrl are left unchanged.
     */
    internal fun resetChannelState() {
        AppLogger.log("🧹 Live TV: Clearing previous channel state", "/internal/message", "INTERNAL")

        // Stop current playback
        player?.player?.stop()

        _currentChannel.value = null
        _currentShow.value = null
        currentPositionState.value = 0L
        // Clear scroll state
        isScrollActive = false
        accumulatedScrollMinutes = 0
        // Clear EPG data
        epgList = emptyList()

        // Clearing enteredDigits here is what ends numeric entry once the chosen channel loads.
        _uiState.update {
            it.copy(
                currentChannelData = TvChannelPlayingDto(),
                currentShowData = null,
                showProgressState = null,
                todayEpg = emptyList(),
                enteredDigits = ""
            )
        }

        AppLogger.log(
            "✅ БАГ #3: UI state полностью очищен - старый EPG удален",
            "/internal/message",
            "INTERNAL"
        )
    }

    /**
     * When isPlaybackReady is false it calls prepare and sets playWhenReady; when it is true
     * nothing happens. source only shapes the log text. Every exception is caught and logged, so a
     * failing player never escapes into loadChannel's delayed job.
     */
    internal fun ensurePlaybackStarted(source: String) {
        try {
            val currentPlayer = player
            if (currentPlayer != null) {
                val exoPlayer = currentPlayer.player
                val isPlaying = currentPlayer.isPlaybackReady()
                val isLoading = _isLoading.value ?: false

                AppLogger.debug("🔄 Live TV: $source - Player state check:")
                AppLogger.debug("  isPlaying: $isPlaying")
                AppLogger.debug("  isLoading: $isLoading")
                AppLogger.debug("  playbackState: ${exoPlayer?.playbackState}")

                if (!isPlaying) {
                    AppLogger.debug("🔄 Live TV: $source - FORCING playback start")
                    try {
                        currentPlayer.player.prepare()
                        exoPlayer?.playWhenReady = true
                        AppLogger.debug("✅ Live TV: $source - Force start executed")

                        AppLogger.debug("🔍 Live TV: $source - INSTANT verification: isPlaying = ${currentPlayer.isPlaybackReady()}")
                    } catch (e: Exception) {
                        AppLogger.debug("❌ Live TV: $source - Error: ${e.message}")
                    }
                } else {
                    AppLogger.debug("✅ Live TV: $source - Already playing, skipping")
                }
            } else {
                AppLogger.debug("❌ Live TV: $source - Player is NULL")
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ Live TV: $source - Exception: ${e.message}")
        }
    }

    /**
     * Picks the programme for the current epoch second and writes it, with its progress, into the
     * UI state. An exact match needs start <= now <= end. Without one, the programme whose start
     * lies nearest to now is used, even if it has ended or not yet begun. With an empty EPG a
     * one-hour placeholder is written instead.
     */
    internal fun updateCurrentProgram() {
        val currentTime = System.currentTimeMillis() / 1000L
        val startTime = currentTime

        AppLogger.debug("Live TV: Loading EPG - current time: $startTime, EPG items: ${epgList.size}")

        // Log first few EPG items for debugging
        epgList.take(5).forEachIndexed { index, item ->
            AppLogger.debug("Live TV: EPG[$index] - '${item.title}', start: ${item.startTimeShift}, end: ${item.endTimeShift}")
        }
        if (epgList.size > 5) {
            AppLogger.debug("Live TV: EPG... (${epgList.size - 5} more items)")
        }

        // Both bounds are inclusive, so when one show ends at the second the next begins, the one
        // earlier in the list wins.
        val current = epgList.find { show ->
            startTime >= show.startTimeShift && startTime <= show.endTimeShift
        }

        // If no current show found, find the program whose start is closest to now
        val finalCurrent = if (current != null) {
            current
        } else if (epgList.isNotEmpty()) {
            AppLogger.log(
                "🔍 Live TV: Exact time match not found, searching for closest program",
                "/internal/message",
                "INTERNAL"
            )

            // Example: now 1000, with shows starting at 400 and 1300, gives distances 600 and 300,
            // so the 1300 show is chosen although it has not started.
            val closestProgram = epgList.minByOrNull { program ->
                kotlin.math.abs(program.startTimeShift - startTime)
            }

            if (closestProgram != null) {
                AppLogger.debug("✅ Live TV: Found closest program: '${closestProgram.title}' (${closestProgram.startTimeShift} - ${closestProgram.endTimeShift})")
                AppLogger.debug(
                    "🔍 Live TV: Time difference: ${kotlin.math.abs(closestProgram.startTimeShift - startTime)} seconds"
                )
            }
            closestProgram
        } else {
            null
        }

        if (finalCurrent != null) {
            val showStart = finalCurrent.startTimeShift
            val showEnd = finalCurrent.endTimeShift

            // Example: show 900–1200 at now 1000 gives position 100 and remaining (1200−900)−100 =
            // 200. For a chosen show that has not started, position is clamped to 0 and remaining
            // is its full length.
            val position = (startTime - showStart).coerceAtLeast(0L)
            val remaining = (showEnd - showStart) - position

            val progressState = PlayerTimeBarDTO(position, remaining)

            val programInfo = finalCurrent.info
            AppLogger.debug(
                "📝 Live TV: Program info from EPG: '${
                    if (programInfo.length > 50) programInfo.take(50) + "..." else programInfo
                }' (length: ${programInfo.length})"
            )

            // futureProgramTitle is the first programme in list order that starts after now, and
            // futureProgramStartTime is the current show's end.
            _uiState.update {
                it.copy(
                    currentShowData = TvChannelShowPlayingDto(
                        /* currentProgramTitle = */ finalCurrent.title,
                        /* currentProgramInfo = */ finalCurrent.info,
                        /* showUrl = */ "",
                        /* currentProgramStartTime = */ showStart,
                        /* futureProgramTitle = */ getProgramTitleAt(startTime),
                        /* futureProgramStartTime = */ showEnd
                    ),
                    showProgressState = progressState
                )
            }

            AppLogger.debug("Live TV: Current show loaded - '${finalCurrent.title}', position: ${position}s, remaining: ${remaining}s")
            AppLogger.debug(
                "📊 Live TV: Progress state created - fromStart: $position, toEnd: $remaining, permille: ${progressState.showProgressPermille}"
            )

        } else {
            AppLogger.debug("Live TV: No current show found in EPG for time $startTime")

            // Placeholder program covering the current clock hour
            val hourStart = startTime / 3600 * 3600
            // Example: now 7325 gives hourStart 7200, elapsed 125, minute 2 and second 125.
            // Progress is then 125 from the start and 3475 to the end, and the log prints 2:5
            // through second % 60.
            val elapsedInHour = startTime - hourStart
            val minute = (elapsedInHour / 60).toInt()
            val second = elapsedInHour.toInt()

            val defaultProgress = PlayerTimeBarDTO(
                second.toLong(),
                3600L - elapsedInHour
            )

            // The placeholder title is the local HH:mm of now followed by a fixed suffix. The
            // program info already shown is kept.
            val smartTitle = "${
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(startTime * 1000L))
            } Текущий эфир"

            _uiState.update {
                it.copy(
                    currentShowData = TvChannelShowPlayingDto(
                        /* currentProgramTitle = */ smartTitle,
                        /* currentProgramInfo = */ it.currentShowData?.currentProgramInfo ?: "",
                        /* showUrl = */ "",
                        /* currentProgramStartTime = */ hourStart,
                        /* futureProgramTitle = */ "",
                        /* futureProgramStartTime = */ hourStart + 3600
                    ),
                    showProgressState = defaultProgress
                )
            }

            AppLogger.debug("✅ Live TV: Smart fallback created - '$smartTitle', from ${minute}:${second % 60} to end of hour")
        }
    }

    /**
     * Writes the favourite change through the repository, then patches the in-memory ChannelStore
     * entry with favourite set to the inverse of isFavourite: true gives 0 and false gives 1. A
     * failure of the store patch is logged on its own. A repository exception is caught and logged
     * before the patch runs, which leaves ChannelStore unchanged.
     */
    internal suspend fun toggleTvChannelIsFavoriteInDb(isFavourite: Boolean, channelId: Int) {
        try {

            tvRepository.toggleFavouriteChannel(
                ChannelFavouriteRequest(/* channelId = */ channelId),
                isFavourite
            )

            val newFavourite = if (!isFavourite) 1 else 0
            try {
                // Rebuilds the whole list and replaces only the entry whose id matches, keeping
                // its order number in a new TvChannelsOrderedDto.
                val updatedList =
                    ChannelStore.channels.toList().map { channelWithGenre ->
                        if (channelWithGenre.entity.id == channelId) {
                            TvChannelsOrderedDto(channelWithGenre.orderNumber, channelWithGenre.entity.copy(favorite = newFavourite))
                        } else {
                            channelWithGenre
                        }
                    }
                ChannelStore.setChannels(updatedList)
            } catch (e: Exception) {
                AppLogger.debug("⚠️ Live TV: OrderedChannelsStore favourite patch failed: ${e.message}")
            }

            AppLogger.debug("💾 Live TV: Channel $channelId favourite status updated in DB: ${newFavourite != 0}")
        } catch (e: Exception) {
            AppLogger.debug("❌ Live TV: Error updating channel favourite in DB: ${e.message}")
        }
    }

    /**
     * Resolves a finished scroll gesture. The target is scrollBaseTime plus the accumulated
     * minutes in seconds; base 10000 with −5 minutes gives 9700. The target goes to
     * archiveSwitchListener only when the scroll is backward, lands before currentTime, falls
     * inside an EPG programme, and the channel has an http or https archive URL. Every other case
     * only logs. Scroll state and entered digits are reset in all cases, including a zero offset.
     */
    fun applyAccumulatedScroll(currentTime: Long) {
        if (accumulatedScrollMinutes != 0) {
            val scrollOffset = accumulatedScrollMinutes * 60L
            val targetTime = scrollBaseTime + scrollOffset

            AppLogger.debug("🔄 Live TV: Applying accumulated scroll - base: $scrollBaseTime, offset: ${scrollOffset}s")

            // Scrolling back into the past switches to the archive player
            if (scrollDirection == ScrollDirectionType.SCROLL_BACK && targetTime < currentTime) {

                AppLogger.debug("🔄 Live TV: switchToArchiveAtTime called for time: $targetTime")

                // Find the target show
                val targetShow = epgList.find { show ->
                    targetTime >= show.startTimeShift && targetTime <= show.endTimeShift
                }

                if (targetShow != null) {
                    // handled is null when there is no current channel or archive URL. It is also
                    // null when archiveSwitchListener is null, because its safe call yields null.
                    // The failed-validation branch returns Unit, so it is not logged a second
                    // time.
                    val handled = _currentChannel.value?.archiveUrl?.let { archiveUrl ->
                        if (archiveUrl.isEmpty() ||
                            (!archiveUrl.startsWith("http://") && !archiveUrl.startsWith("https://"))
                        ) {
                            AppLogger.log(
                                "❌ Live TV: Archive URL validation failed",
                                "/internal/message",
                                "INTERNAL"
                            )
                            Unit
                        } else {
                            AppLogger.debug("🎬 Live TV: Requesting switch to ARCHIVE PLAYER for show: '${targetShow.title}' at time: $targetTime")

                            archiveSwitchListener?.invoke(targetTime)
                        }
                    }

                    if (handled == null) {
                        AppLogger.log(
                            "❌ Live TV: No archive URL available - channel doesn't support archive",
                            "/internal/message",
                            "INTERNAL"
                        )
                    }
                } else {
                    AppLogger.debug("❌ Live TV: No show found for target time $targetTime")
                }
            }
        }

        // Reset scroll state
        isScrollActive = false
        accumulatedScrollMinutes = 0
        scrollDirection = null
        _uiState.update {
            it.copy(enteredDigits = "")
        }

    }

    /**
     * Fine to call when no timer is pending. It removes only the Runnable this class posted and
     * clears the field.
     */
    fun cancelToolbarHideTimer() {
        val timer = toolbarHideTimer
        if (timer != null) {
            AppLogger.log(
                "🔄 Live TV: cancelToolbarHideTimer() called - removing scheduled timer",
                "/internal/message",
                "INTERNAL"
            )
            mainHandler.removeCallbacks(timer)
            toolbarHideTimer = null
            AppLogger.log("✅ Live TV: Toolbar hide timer cancelled", "/internal/message", "INTERNAL")
        } else {
            AppLogger.log(
                "🔄 Live TV: cancelToolbarHideTimer() called but no timer was running",
                "/internal/message",
                "INTERNAL"
            )
        }
    }

    // Title of the first program starting after the given time
    fun getProgramTitleAt(timestamp: Long): String {
        // The start must be strictly later than the timestamp. An empty EPG, or no later show,
        // gives "". The result depends on list order, not on the earliest start time.
        return epgList.find { it.startTimeShift > timestamp }?.title ?: ""
    }

    /**
     * Appends the digit to enteredDigits, up to four digits, and restarts a debounce of
     * channelSwitchDelayMs. When no further digit arrives within that window, the string is parsed
     * and switchToTvChannelWithSpecifiedNumber runs. Example: pressing 1 and then 2 within 150 ms
     * gives "12" and channel 12. A fifth digit is ignored, and four digits always fit in an Int.
     */
    fun handleDigitPressEvent(digit: Int) {
        val current = _uiState.value.enteredDigits
        AppLogger.debug("🔢 Live TV: Digit $digit pressed, current: '$current' (length: ${current.length})")

        if (current.length < 4) {
            val newDigits = current + digit
            _uiState.update { it.copy(enteredDigits = newDigits) }

            AppLogger.debug("🔢 Live TV: Accumulated digits: '$newDigits' (${newDigits.length}/4)")

            AppLogger.debug("🔢 Live TV: Digit $digit added, current digits: '$newDigits'")

            // Cancel previous job and start new one
            digitInputJob?.cancel()
            digitInputJob = viewModelScope.launch {
                delay(channelSwitchDelayMs)
                switchToTvChannelWithSpecifiedNumber(newDigits.toInt())
            }
        } else {
            AppLogger.debug("❌ Live TV: Max 4 digits reached - ignoring digit $digit")
        }
    }

    fun handleTvChannelToggleFavouriteEvent() {
        viewModelScope.launchSafely {
            // The current channel takes the new flag before the database write, so a second press
            // undoes the first.
            handleTvChannelToggleFavouriteEvent1()
        }

    }

    /**
     * Returns at once if a player already exists. Otherwise it creates one for PlayerSourceType.TV
     * through PlayerTypeRegistry, records the creation with the tracker, and registers a
     * LiveTvPlayerListener built with this view model. That listener is how player events reach
     * the aliased state fields.
     */
    fun initPlayer() {
        if (player != null) {
            AppLogger.log("Live TV: Player already initialized, skipping", "/internal/message", "INTERNAL")
            return
        }

        player = PlayerTypeRegistry.create(appContext, PlayerSourceType.TV)
        AppLogger.log("✅ Live TV: New player created and initialized", "/internal/message", "INTERNAL")

        playerTracker.onPlayerCreated()

        player?.player?.addListener(LiveTvPlayerListener(this))
    }

    /**
     * The central entry point for switching channels. Synchronously it drops the old audio tracks,
     * records history, saves the channel's index for the current genre in preferences, and makes
     * sure a player exists. It then launches one job that resets old state, sets the channel,
     * media source and EPG, and computes the current programme. A second job waits
     * channelSwitchDelayMs, then forces playback and starts position tracking. A newer call
     * cancels a pending second job.
     */
    fun loadChannel(
        channelUrl: String,
        channel: CurrentPlayingChannel,
        epgData: List<TvShowDTO>
    ) {
        audioTrackGroups = emptyList()
        _uiState.update {
            it.copy(
                tracksGroupList = emptyList(),
                selectedAudioTrackIndex = -1
            )
        }
        // prev is read before the reset job runs, because resetChannelState sets _currentChannel
        // to null. Here it only feeds the recall log.
        val prev = _currentChannel.value
        if (prev != null && prev.channelId != channel.channelId) {
            AppLogger.log(
                "📺 RECALL: Saved recall channel '${prev.channelName}' (ID=${prev.channelId}) before switching to '${channel.channelName}'",
                "/internal/channel_recall",
                "SYSTEM"
            )
        }

        channelLoadStartTime = System.currentTimeMillis()
        currentChannelName = channel.channelName
        ChannelHistory.record(currentChannelName, channel.channelId, 0L)

        AppLogger.debug("🚨 CRITICAL: loadChannel() ENTRY - URL: $channelUrl, Channel: ${channel.channelName} (ID: ${channel.channelId})")

        // Keep the saved channel index in sync with the channel list shown for the current genre
        try {
            val prefs = appContext.getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE)
            // Genre 0 means the whole list with no filter. sortValue indexes TvSortType.values()
            // and falls back to NUMBER when out of range; it is used only in the log.
            val genreId = prefs.getInt("current_genre_id", 0)
            val sortValue = prefs.getInt("current_sort_value", 1)
            val sortType = TvSortType.values().getOrNull(sortValue) ?: TvSortType.NUMBER

            var channels = ChannelStore.channels.toList()
            if (genreId != 0) {
                channels = channels.filter { item ->
                    item.entity.genres?.any { it.id == genreId } == true
                }
            }

            // Example: genre 3 with the channel at position 7 of the filtered list stores 7 under
            // saved_channel_index_genre_3 and the id under saved_channel_id. If the channel is
            // absent, nothing is saved.
            val index = channels.indexOfFirst { it.entity.id == channel.channelId }
            if (index >= 0) {
                val editor = prefs.edit()
                editor.putInt("saved_channel_index_genre_$genreId", index)
                editor.putInt("saved_channel_id", channel.channelId)
                editor.apply()
                AppLogger.debug(
                    "💾 ИСПРАВЛЕНО ПРОБЛЕМА №2: SYNC saved index $index (sort: $sortType) for channel ${channel.channelId} in genre $genreId (filtered: ${channels.size})"
                )
            } else {
                AppLogger.debug(
                    "⚠️ Live TV: Channel ${channel.channelId} not found in filtered list (genre: $genreId, sort: $sortType, total: ${channels.size})"
                )
            }
        } catch (e: Exception) {
            AppLogger.debug("⚠️ Live TV: Failed to update saved index: ${e.message}")
        }

        // If initPlayer still leaves the player null, the method returns with the preferences
        // already updated, and no load job starts.
        if (player == null) {
            AppLogger.log(
                "⚠️ CRITICAL: Player is NULL - recreating immediately!",
                "/internal/message",
                "INTERNAL"
            )
            initPlayer()
            if (player == null) {
                AppLogger.log(
                    "❌ CRITICAL: Player creation FAILED - cannot load channel!",
                    "/internal/message",
                    "INTERNAL"
                )
                return
            }
        }

        // The reset must come first inside this job, since setting the channel and EPG before it
        // would have them wiped. epgList is assigned before updateCurrentProgram, so that call
        // reads the new list.
        viewModelScope.launchSafely {
            resetChannelState()
            _currentChannel.value = channel
            player?.setMediaSource2(channelUrl)
            epgList = epgData
            updateCurrentProgram()
            loadChannel3(channel, epgData, "")
        }
        channelLoadJob?.cancel()
        // Forcing playback only after the delay means a burst of channel switches ends in a single
        // start. currentUrl is set at that same moment.
        channelLoadJob = viewModelScope.launch {
            delay(channelSwitchDelayMs)

            currentUrl = channelUrl

            ensurePlaybackStarted("loadChannel ${channel.channelName}")
            startPositionTracking()
        }
    }

    /**
     * Replaces the EPG with the repository's list for channelId and recomputes the current
     * programme. The channel and the player are left untouched.
     */
    fun loadEpgInfo(channelId: Int) {
        val sortType = TvSortType.NUMBER
        viewModelScope.launchSafely {
            val shows = tvRepository.loadEpgForSpecificChannel(channelId)
            epgList = shows
            updateCurrentProgram()
        }
    }

    /**
     * Fetches the sorted list for the genre and sort, then loads the entry after the one with this
     * order number, with an empty EPG. If the order number is missing, indexOfFirst gives −1 and
     * the first channel loads. At the last entry nothing happens. The exit log runs before the
     * coroutine finishes.
     */
    fun nextChannelByOrder(
        currentChannelOrderNumber: Int,
        genreId: Int,
        tvSort: TvSortType
    ) {
        AppLogger.debug("🚨 CRITICAL: nextChannelByOrder() ENTRY - orderNumber: $currentChannelOrderNumber, genre: $genreId, sort: $tvSort")

        viewModelScope.launch {
            try {
                val sortedList = tvRepository.getSortedOrderedList(genreId, tvSort)

                // Find current channel index
                val currentIndex = sortedList.indexOfFirst { it.orderNumber == currentChannelOrderNumber }

                // Get next channel
                val nextChannel = sortedList.getOrNull(currentIndex + 1)

                if (nextChannel != null) {
                    loadChannel(
                        nextChannel.entity.url.orEmpty(),
                        nextChannel.toCurrentPlayingChannel(),
                        emptyList()
                    )
                }
            } catch (e: Exception) {
                AppLogger.log(
                    "🚨 CRITICAL: Error in nextChannelByOrder",
                    "/internal/message",
                    "INTERNAL"
                )
            }
        }
        AppLogger.log(
            "🚨 CRITICAL: nextChannelByOrder() method EXIT",
            "/internal/message",
            "INTERNAL"
        )
    }

    /**
     * Loads the entry before the current one. At the first entry, or when the number is missing
     * (−1 − 1 = −2), getOrNull returns null and nothing loads, so there is no wrap-around. Errors
     * are logged without the exception text.
     */
    fun previousChannelByOrder(
        currentChannelOrderNumber: Int,
        genreId: Int,
        tvSort: TvSortType
    ) {
        AppLogger.debug("🚨 CRITICAL: previousChannelByOrder() ENTRY - orderNumber: $currentChannelOrderNumber, genre: $genreId, sort: $tvSort")

        viewModelScope.launch {
            try {
                val sortedList =
                    tvRepository.getSortedOrderedList(genreId, tvSort)

                // Find current channel index
                val currentIndex = sortedList.indexOfFirst { it.orderNumber == currentChannelOrderNumber }

                // Get previous channel
                val prevChannel = sortedList.getOrNull(currentIndex - 1)

                if (prevChannel != null) {

                    loadChannel(
                        prevChannel.entity.url.orEmpty(),
                        prevChannel.toCurrentPlayingChannel(),
                        emptyList()
                    )
                }
            } catch (e: Exception) {
                AppLogger.log(
                    "🚨 CRITICAL: Error in previousChannelByOrder",
                    "/internal/message",
                    "INTERNAL"
                )
            }
        }
        AppLogger.log(
            "🚨 CRITICAL: previousChannelByOrder() method EXIT",
            "/internal/message",
            "INTERNAL"
        )
    }

    /**
     * Cancels the held jobs and the toolbar timer, then releases the player and sets it to null.
     * The framework cancels viewModelScope at this point as well.
     */
    override fun onCleared() {
        // Stop all jobs
        positionTrackingJob?.cancel()
        channelLoadJob?.cancel()
        epgJob?.cancel()
        tickerJob?.cancel()
        digitInputJob?.cancel()
        cancelToolbarHideTimer()

        // Release player
        player?.release()
        player = null

    }

    /**
     * Restarts the hide countdown only while the toolbar is shown, so a hidden toolbar stays
     * hidden.
     */
    fun resetToolbarTimer() {
        // Only reset timer if toolbar is visible
        if (_uiState.value.toolBarVisibility) {
            startToolbarHideTimer()
            AppLogger.log("🔄 Live TV: Toolbar timer reset (6s)", "/internal/message", "INTERNAL")
        }
    }

    /**
     * Uses audioTrackGroups, or tracksGroupList from the UI state when that is empty; with
     * neither, the call is ignored. The index is stored as selectedAudioTrackIndex only when
     * TrackUtils reports an applied track, so a rejected index leaves the previous selection in
     * place. Exceptions, including a failing cast of the fallback list, are caught and logged.
     */
    fun selectAudioTrackByIndex(groupIndex: Int) {
        try {
            // Prefer locally stored groups (set when tracks first arrive)
            var groups = audioTrackGroups
            if (groups.isEmpty()) {
                groups = _uiState.value.tracksGroupList as List<Tracks.Group>
            }

            if (groups.isEmpty()) {
                AppLogger.log(
                    "❌ LiveTV: no audio groups available — ignoring selection",
                    "/internal/message",
                    "INTERNAL"
                )
                return
            }

            val applied = TrackUtils.applyAudioSelection(player, groups, groupIndex)
            if (applied != null) {
                _uiState.update { it.copy(selectedAudioTrackIndex = groupIndex) }
                AppLogger.debug("🔊 LiveTV: Audio track applied - flatIndex=$groupIndex, lang='${applied.language}', label='${applied.label}'")
            } else {
                AppLogger.debug("❌ LiveTV: applySelection returned null (flatIndex=$groupIndex, groups=${groups.size})")
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ LiveTV: selectAudioTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Prefers subtitleTracks and falls back to defaultSubtitleTracks, then hands the flat index to
     * TrackUtils. Index 0 is logged as subtitles off; other indexes are logged only when a track
     * was applied. Nothing is written to the UI state.
     */
    fun selectSubtitleTrackByIndex(flatTrackIndex: Int) {
        try {
            // Resolve the subtitle track list (prefer channel-specific, fall back to defaults)
            val effectiveTracks = subtitleTracks.takeIf { it.isNotEmpty() }
                ?: defaultSubtitleTracks

            val applied =
                TrackUtils.applySubtitleSelection(player, effectiveTracks, flatTrackIndex)

            when {
                flatTrackIndex == 0 ->
                    AppLogger.log("📝 LiveTV: Subtitles disabled", "/internal/message", "INTERNAL")

                applied != null ->
                    AppLogger.debug("📝 LiveTV: Subtitle track applied — flatIndex=$flatTrackIndex, lang='${applied.language}', label='${applied.label}'")
            }
        } catch (e: Exception) {
            AppLogger.debug("❌ LiveTV: selectSubtitleTrackByIndex crashed (swallowed): ${e.message}")
        }
    }

    /**
     * Cancels an earlier pending request, so two rapid calls cannot set their sources out of
     * order. Unlike loadChannel, it resets no state and starts no tracking.
     */
    fun setNewMediaSource(url: String) {
        AppLogger.debug("🎬 Live TV: setNewMediaSource called with URL: $url")
        mediaJob?.cancel()

        mediaJob = viewModelScope.launchSafely {
            player?.setMediaSource2(url)
        }
    }

    /**
     * Forces the toolbar visible, then starts the hide timer from a coroutine.
     */
    fun setToolbarVisibility() {
        AppLogger.debug("🔄 Live TV: setToolbarVisibility(true) called, current: ${_uiState.value.toolBarVisibility}")

        _uiState.update { it.copy(toolBarVisibility = true) }
        AppLogger.log(
            "🚨 Live TV: Starting toolbar timer with FORCED scheduling",
            "/internal/message",
            "INTERNAL"
        )
        viewModelScope.launch {
            startToolbarHideTimer()
        }
    }

    /**
     * Runs updatePlaybackPosition once a second until cancelled. Errors thrown by a tick are
     * caught, so one failure does not end the loop. Cancellation surfaces at delay, outside the
     * try, so cancel stops the loop.
     */
    fun startPositionTracking() {
        positionTrackingJob?.cancel()
        positionTrackingJob = viewModelScope.launch {
            while (true) {
                try {
                    updatePlaybackPosition()
                } catch (e: Exception) {
                    AppLogger.debug("❌ Live TV: Position tracking error: ${e.message}")
                }
                delay(1000) // Update every second
            }
        }
    }

    /**
     * Removes any pending Runnable first, so at most one hide is scheduled. After the delay the
     * Runnable calls toggleToolbar, which flips the flag; from the visible state that hides the
     * toolbar and cancels the timer.
     */
    fun startToolbarHideTimer() {
        AppLogger.log(
            "🔄 Live TV: startToolbarHideTimer() called",
            "/internal/message",
            "INTERNAL"
        )

        cancelToolbarHideTimer() // Cancel any existing timer
        AppLogger.log("🔄 Live TV: Previous timer cancelled", "/internal/message", "INTERNAL")

        toolbarHideTimer = Runnable {
            toggleToolbar()
        }

        AppLogger.debug("🔄 Live TV: About to schedule toolbar hide in ${toolbarHideDelayMs}ms")
        mainHandler.postDelayed(toolbarHideTimer!!, toolbarHideDelayMs)
        AppLogger.debug("✅ Live TV: Toolbar hide timer scheduled for ${toolbarHideDelayMs}ms")
    }

    /**
     * Looks up the channel by order number in ChannelStore. When none matches, the entered digits
     * are cleared and nothing else changes. Otherwise the channel's EPG is fetched, using the
     * entered number as the id when the entity has none, and the channel is loaded with that EPG.
     */
    fun switchToTvChannelWithSpecifiedNumber(accumulatedDigits: Int) {
        AppLogger.debug("🔄 Live TV: Switching to channel number $accumulatedDigits")
        viewModelScope.launchSafely {

            val found = ChannelStore.findChannelByOrderNumber(accumulatedDigits) ?: run {
                _uiState.update { it.copy(enteredDigits = "") }
                return@launchSafely
            }
            val list =
                tvRepository.loadEpgForSpecificChannel(found.entity.id ?: accumulatedDigits)
            epgList = list
            // The channel with the entered number is loaded with the EPG fetched for it.
            loadChannel(found.entity.url.orEmpty(), found.toCurrentPlayingChannel(), list)
        }
    }

    /**
     * Flips visibility: showing starts the hide timer, hiding cancels it. Both the user and the
     * timer itself call it.
     */
    fun toggleToolbar() {
        val newVisibility = !_uiState.value.toolBarVisibility
        _uiState.update { it.copy(toolBarVisibility = newVisibility) }

        if (newVisibility) {
            // Show toolbar - start timer
            startToolbarHideTimer()
            AppLogger.log(
                "🔄 Live TV: Toolbar shown, hide timer started (6s)",
                "/internal/message",
                "INTERNAL"
            )
        } else {
            // Hide toolbar - cancel timer
            cancelToolbarHideTimer()
            AppLogger.log("🔄 Live TV: Toolbar hidden, timer cancelled", "/internal/message", "INTERNAL")
        }
    }

    /**
     * Called each second by position tracking. It copies the player position, and writes the
     * current second and playing flag, clearing buffering, only when one of them changed. It then
     * looks for the show covering now. If none covers now it returns, leaving whatever
     * updateCurrentProgram wrote. The show data is rewritten only when the progress or the show's
     * identity changed.
     */
    fun updatePlaybackPosition() {
        val currentPlayer = player ?: return
        val newPosition = currentPlayer.currentPosition
        currentPositionState.value = newPosition

        // Update current time for TV EPG
        val nowSec = System.currentTimeMillis() / 1000L
        val isPlaying2 = currentPlayer.isPlaybackReady()
        val state = _uiState.value
        if (state.currentTime != nowSec || state.isPlayerPlaying != isPlaying2) {
            _uiState.update {
                it.copy(isPlayerPlaying = isPlaying2, currentTime = nowSec, isPlayerBuffering = false)
            }
        }

        // Update show progress
        val currentShow =
            epgList.find { nowSec in it.startTimeShift..it.endTimeShift } ?: return

        val startTime = currentShow.startTimeShift
        val endTime = currentShow.endTimeShift
        val currentPosition = (nowSec - startTime).coerceAtLeast(0L)
        val remaining = (endTime - startTime) - currentPosition

        val newTimeData = PlayerTimeBarDTO(currentPosition, remaining)

        // Only update uiState if progress or show changed
        val latest = _uiState.value
        val oldShow = latest.currentShowData
        val oldProgress = latest.showProgressState
        // Example: show 3600–7200 at now 4000 gives 400 from the start and 3200 to the end. One
        // second later both values move, so progress is written on every tick while a show is on
        // air.
        val progressChanged =
            (oldProgress?.fromStartShowSec ?: 0L) != currentPosition ||
                    (oldProgress?.toEndShowSec ?: 0L) != remaining
        val showChanged =
            (oldShow?.currentProgramTitle ?: "") != currentShow.title ||
                    (oldShow?.currentProgramStartTime ?: 0L) != startTime

        if (!progressChanged && !showChanged) {
            return
        }

        _uiState.update { current ->
            val existingInfo = current.currentShowData?.currentProgramInfo ?: ""
            // A show with a blank description keeps the info already on display rather than
            // emptying it.
            val programInfo = if (!currentShow.info.isBlank()) currentShow.info else existingInfo
            // Copying keeps the remaining fields, such as showUrl. A fresh DTO is built only when
            // no show data exists yet.
            val showPlayingDto = current.currentShowData?.copy(
                currentProgramTitle = currentShow.title,
                currentProgramInfo = programInfo,
                currentProgramStartTime = startTime,
                futureProgramTitle = getProgramTitleAt(nowSec),
                futureProgramStartTime = endTime
            ) ?: TvChannelShowPlayingDto(
                /* currentProgramTitle = */ currentShow.title,
                /* currentProgramInfo = */ currentShow.info,
                /* showUrl = */ "",
                /* currentProgramStartTime = */ startTime,
                /* futureProgramTitle = */ getProgramTitleAt(nowSec),
                /* futureProgramStartTime = */ endTime
            )

            current.copy(
                currentShowData = showPlayingDto,
                showProgressState = newTimeData
            )
        }
    }

    // Track lists and the last player error as the live player view observes them
    val audioTrackGroupList = MutableLiveData<List<Tracks.Group>>(emptyList())
    val subtitleTrackGroupList = MutableLiveData<List<Tracks.Group>>(emptyList())
    val playerError = MutableLiveData<String?>(null)

    /** The app went to the background: playback pauses and the state records it. */
    fun handleAppHide() {
        player?.pause()
        _uiState.update { it.copy(isAppHidden = true) }
    }

    /** The app came back from the background: playback resumes. */
    fun handleAppReentry() {
        _uiState.update { it.copy(isAppHidden = false) }
        player?.play()
    }

    /** Any key on the player view keeps the toolbar up. */
    fun handleKeyDown(keyCode: Int) {
        resetToolbarTimer()
    }

    fun handleKeyUp(keyCode: Int) {
        resetToolbarTimer()
    }

    /**
     * Writes the player position into currentPositionState without touching the UI state, and does
     * nothing when there is no player.
     */
    fun saveCurrentPosition() {
        player?.let { currentPositionState.value = it.currentPosition }
    }

    /**
     * Pauses the player and clears isPlayingState.
     */
    fun onRemoteMediaPause() {
        player?.pause()
        isPlayingState.value = false
    }

    /**
     * Only sets isPlayingState. It does not call play; resumeCurrentStream is the method here that
     * does.
     */
    fun onRemoteMediaPlay() {
        isPlayingState.value = true
    }

    fun resumeCurrentStream() {
        player?.play()
    }

    /** Plays the current live show again from its start, through the archive player. */
    fun restartCurrentShow() {
        // Passes currentProgramStartTime to the listener; with the hourly placeholder, that is the
        // start of the clock hour. Nothing happens when show data or the listener is missing.
        _uiState.value.currentShowData?.let { archiveSwitchListener?.invoke(it.currentProgramStartTime) }
    }
}
