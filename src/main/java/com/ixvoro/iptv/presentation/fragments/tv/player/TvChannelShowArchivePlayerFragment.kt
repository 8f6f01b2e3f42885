/*
 * Plays one archived TV show. The fragment reads the show's URL, channel and time range from its
 * arguments, checks them, builds a TvShowDTO and passes it to TvChannelShowArchivePlayerViewModel,
 * which holds the player and the playback state. IPTVPlayerView reports user actions as events to
 * a single handler. That handler calls the view model or writes its LiveData and fields directly.
 * LiveData observers then push loading, play state, position, duration, progress, show title and
 * toolbar visibility back into the view. Order matters: onCreateView inflates the layout,
 * onViewCreated wires everything before loading starts, and onDestroyView clears the
 * live-transition callback and stops playback.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.framework.util.player.TrackUtils
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.dialogs.player.PlayerAudioTrackSelectDialog
import com.ixvoro.iptv.presentation.dialogs.player.PlayerSubtitleSelectDialog
import com.ixvoro.iptv.presentation.viewmodels.tv.player.archive.TvChannelShowArchivePlayerViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import playerevents.SelectAudioTrack as OnAudioTrackClick
import app.player.events.OnBackPress
import playerevents.NextChannel as OnNextChannel
import playerevents.PlayPause as OnPlayPause
import playerevents.PreviousChannel as OnPreviousChannel
import playerevents.RestartShow as OnRestart
import playerevents.ShowToolbar as OnScreenTouch
import playerevents.ArchiveShowToolbar as OnShowToolbar
import playerevents.SelectSubtitles as OnSubtitleClick
import app.player.events.OnVolumeChange
import app.player.events.ShowScrollEnd
import app.player.events.ShowScrollStart
import logging.AppLogger.logDebug as logDebugInternal
import logging.AppLogger.logInternal

@AndroidEntryPoint
class TvChannelShowArchivePlayerFragment : app.tvplayer.hooks.HiltArchivePlayerFragment() {

    /**
     * Root view kept from onCreateView. onViewCreated and showErrorAndGoBack use it instead of the
     * view parameter, so it must be set before either runs.
     */
    private lateinit var myView: View
    /**
     * Set in onViewCreated from the inflated layout. Every event handler and observer below writes
     * to this view.
     */
    private lateinit var iptvPlayerView: IPTVPlayerView
    /**
     * Only the audio-track dialog is kept here, so onDestroyView can dismiss it. The subtitle
     * dialog is shown without keeping a reference.
     */
    private var trackDialog: PlayerAudioTrackSelectDialog? = null

    /**
     * Scoped to this fragment, so playback state, toolbar timer and track lists survive view
     * recreation but not removal of the fragment.
     */
    private val viewModel: TvChannelShowArchivePlayerViewModel by viewModels()

    companion object {
        // Formats a second count as hours, minutes and seconds, each padded to two digits. For
        // example, 3725 gives 3725/3600=1 hour, (3725%3600)/60=2 minutes and 3725%60=5 seconds, so
        // "01:02:05". Hours do not wrap at 24. Any formatting exception yields the all-zero
        // string.
        private fun formatTime(timeSec: Long): String {
            return try {
                val hours = timeSec / 3600
                val minutes = (timeSec % 3600) / 60
                val seconds = timeSec % 60
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } catch (e: Exception) {
                "00:00:00"
            }
        }
    }

    // ============================================================================
    // LIFECYCLE
    // ============================================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        myView = inflater.inflate(R.layout.tv_channel_show_archive_player_fragment, container, false)
        return myView
    }

    /**
     * The order here matters. The callback is cleared first, so the view model no longer holds a
     * lambda that captures this fragment's player view and activity. Playback then stops before
     * the dialog and the track list are cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.liveTransitionCallback = null
        viewModel.stopPlayback()

        try {
            // Dismissal is tried only when the dialog is added and any failure is ignored, because the
            // dialog may already be detached when the view goes away.
            trackDialog?.takeIf { it.isAdded }?.dismiss()
        } catch (e: Exception) {
        }
        // Dropped even if dismissal failed, so a later view does not see a stale dialog.
        trackDialog = null

        // Clear archive audio tracks
        viewModel.audioTracks = emptyList()
    }

    // ============================================================================
    // SETUP
    // ============================================================================

    // Shows an error message and navigates back
    private fun showErrorAndGoBack(message: String) {
        // Uses requireContext, so this must only run while the fragment is attached. Within this
        // file it is called only from onViewCreated.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        // Posted: this runs from onViewCreated, while the fragment manager is still executing the transaction.
        myView.post { activity?.onBackPressed() }
    }

    /**
     * Wires the view in a fixed order: attach the existing player, set focus, register the event
     * handler, observers, live callback and dialog result listeners, and only then validate the
     * arguments and start loading. A failed validation exits early, after all wiring is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logInternal("🎬 TvChannelShowArchivePlayerFragment: onViewCreated started", "/internal/message", "INTERNAL")

        // Fails fast if the layout lacks the player view, since every later step depends on it.
        iptvPlayerView = myView.findViewById(R.id.tvChannelShowArchivePlayer_IPTVPlayerView)
            ?: throw IllegalStateException("IPTVPlayerView not found in layout")

        // Attach the ExoPlayer right away if it already exists
        val basePlayer = viewModel.player?.player
        // Only runs when the view model already has a player, for example after the view is
        // recreated. When the player is null, this whole block is skipped, including the initial
        // toolbar titles.
        if (basePlayer != null) {
            logInternal("🎬 Archive: updateScreenDataFromUIState - setting up ExoPlayer", "/internal/message", "INTERNAL")

            // Compared by reference, so the same player is not set up twice and archive mode is
            // not applied again.
            if (iptvPlayerView.exoPlayerView.player != basePlayer) {
                iptvPlayerView.setupExoPlayer(basePlayer)
                // Archive mode shows the forward button
                iptvPlayerView.setArchiveMode(true)
                logInternal("✅ Archive: ExoPlayer attached to PlayerView (archive mode enabled)", "/internal/message", "INTERNAL")
            } else {
                logInternal("🔄 Archive: ExoPlayer already attached, skipping", "/internal/message", "INTERNAL")
            }

            // Show the toolbar as soon as the player view is ready
            viewModel.setToolbarVisibility(true)
            // Shown, then the auto-hide timer is started, so the toolbar appears briefly when the
            // view opens and hides on its own.
            viewModel.startToolbarHideTimer()
            logInternal("✅ Archive: Toolbar set to visible, timer FORCE-started (5s) - will auto-hide", "/internal/message", "INTERNAL")

            // Toolbar titles from the fragment arguments
            arguments?.let { args ->
                val channelName = args.getString("EXTRA_CURRENT_CHANNEL_NAME") ?: ""
                val showTitle = args.getString("EXTRA_CURRENT_SHOW_TITTLE") ?: ""
                // Defaults to 0 when the key is absent, which would give a title such as "0.
                // Name".
                val channelId = args.getInt("EXTRA_CHANNEL_ID", 0)
                // The channel name wins whenever present. For example, id 5 and name "News" give
                // "5. News". Otherwise the show title is used, or a fixed fallback text when that
                // is empty too.
                val title = when {
                    channelName.isNotEmpty() -> "$channelId. $channelName"
                    showTitle.isEmpty() -> "Архивная запись"
                    else -> showTitle
                }
                iptvPlayerView.updateChannelTitle(title)
                // The show line is left untouched when there is no show title, so no empty text is
                // written.
                if (showTitle.isNotEmpty()) {
                    iptvPlayerView.updateShowTitle(showTitle)
                }
                logDebugInternal("Archive: Updated title to '$title', show: '$showTitle'")
            }

            logInternal("Archive: Toolbar set via ViewModel - timer will start automatically", "/internal/message", "INTERNAL")
        }

        // ✅ Configure focus for archive mode - buttons must be clickable
        iptvPlayerView.isFocusable = true
        // Focus is taken so that key events from a remote reach the player view and its buttons.
        iptvPlayerView.isFocusableInTouchMode = true
        iptvPlayerView.requestFocus()
        logInternal("✅ Archive Fragment: IPTVPlayerView focus setup complete for archive mode", "/internal/message", "INTERNAL")

        // ============================================================================
        // PLAYER EVENTS
        // ============================================================================
        iptvPlayerView.setOnPlayerEvent { event ->
            when (event) {
                // ============================================================================
                // 🎮 УПРАВЛЕНИЕ ВОСПРОИЗВЕДЕНИЕМ
                // ============================================================================
                is OnPlayPause -> {
                    // Does nothing when no player exists yet. The pause or resume branch is chosen
                    // from the player's actual isPlaying state, not from the _isPlaying LiveData.
                    viewModel.player?.also { player ->
                        val isPlaying = player.player.isPlaying
                        if (isPlaying) {
                            // PAUSE: запоминаем архивное время и останавливаем воспроизведение
                            val currentFixedTime = System.currentTimeMillis() / 1000
                            // Freezes the archive moment being watched as wall-clock seconds plus
                            // timeDelta. For example, now=10,000 and delta=-3,600 gives a fixed
                            // time of 6,400.
                            val newFixedPlaybackTime = viewModel.timeDelta + currentFixedTime
                            viewModel.fixedPlaybackTime = newFixedPlaybackTime
                            // Cleared so the next play() call may use fixedPlaybackTime again.
                            viewModel.fixedTimeUsedOnce = false // Reset flag for next play() call
                            logDebugInternal("⏸️ Archive: PAUSED - fixed time: $newFixedPlaybackTime, current time: $currentFixedTime, delta: ${viewModel.timeDelta}")

                            player.pause()
                            // Written directly rather than waiting for a player callback, so the
                            // button changes at once.
                            viewModel._isPlaying.value = false

                            logInternal("✅ Archive: _isPlaying set to FALSE - UI button should update immediately", "/internal/message", "INTERNAL")
                            logDebugInternal("⏸️ Archive: Player paused - timeDelta stopped at: ${viewModel.timeDelta}, fixedTimeUsedOnce reset to false")
                        } else {
                            // RESUME: восстанавливаем архивную позицию

                            // 1. Пересчитываем timeDelta из fixedPlaybackTime, если она есть
                            val currentTime = System.currentTimeMillis() / 1000
                            // Null when no pause has happened since the value was last cleared. In
                            // that case resume keeps the existing timeDelta.
                            val fixedTime = viewModel.fixedPlaybackTime

                            if (fixedTime != null) {
                                val timeDeltaBefore = viewModel.timeDelta
                                // Shifts the offset so that now plus delta lands on the paused
                                // moment again. For example, with a fixed time of 6,400 and a
                                // resume at 10,120, the delta becomes -3,720, and
                                // 10,120-3,720=6,400.
                                viewModel.timeDelta = fixedTime - currentTime

                                logDebugInternal("▶️ Archive: RESUMED - paused time: $fixedTime, current time: $currentTime")
                                logDebugInternal("▶️ Archive: КРИТИЧЕСКОЕ ИСПРАВЛЕНИЕ - timeDelta ПЕРЕСЧИТАН: $timeDeltaBefore -> ${viewModel.timeDelta}")
                                logDebugInternal("▶️ Archive: Теперь currentTime($currentTime) + timeDelta(${viewModel.timeDelta}) = $fixedTime (точно как при паузе)")

                                // fixedPlaybackTime и fixedTimeUsedOnce здесь не сбрасываются
                            } else {
                                logDebugInternal("⚠️ Archive: RESUMED but no fixedPlaybackTime - using current timeDelta: ${viewModel.timeDelta}")
                            }

                            // 2. Update state immediately for UI
                            viewModel._isPlaying.value = true
                            logInternal("✅ Archive: _isPlaying set to TRUE - UI button should update immediately", "/internal/message", "INTERNAL")

                            // 3. Перезапускаем воспроизведение с URL для текущей архивной позиции
                            logInternal("🔄 Archive: ИСПРАВЛЕНО ПРОБЛЕМА №3 - Reloading URL with fixedPlaybackTime", "/internal/message", "INTERNAL")
                            // Playback restarts through the view model rather than by resuming the
                            // paused player. play() therefore sees the recomputed timeDelta and
                            // fixedPlaybackTime, so those must be set first.
                            viewModel.play()
                            logInternal("✅ Archive: ИСПРАВЛЕНО ПРОБЛЕМА №3 - Resumed with URL reload (correct archive position)", "/internal/message", "INTERNAL")

                            // 4. Убеждаемся что progress tracker работает
                            val tracker = viewModel.progressTracker
                            // The tracker is restarted when it is missing or inactive, so position
                            // updates resume after a pause.
                            if (tracker != null && tracker.isActive) {
                                logInternal("✅ Archive: Progress tracker confirmed active", "/internal/message", "INTERNAL")
                            } else {
                                logInternal("🔄 Archive: Progress tracker not active - restarting", "/internal/message", "INTERNAL")
                                viewModel.startProgressTracking()
                            }
                        }
                    }
                }

                // ============================================================================
                // 🔙 НАВИГАЦИЯ и КНОПКИ
                // ============================================================================
                is OnBackPress -> {
                    // Playback stops before navigating, so nothing keeps playing while the
                    // previous screen appears.
                    viewModel.stopPlayback()

                    // Return to the caller fragment via the fragment back stack
                    try {
                        val fragmentManager = requireActivity().supportFragmentManager
                        // Pops this fragment when it was added with a back-stack entry. Otherwise
                        // the activity's own back handling decides.
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStack()
                            logInternal("🔙 Archive: popBackStack() — returning to caller fragment", "/internal/message", "INTERNAL")
                        } else {
                            requireActivity().onBackPressed()
                        }
                    } catch (e: Exception) {
                        logDebugInternal("❌ Archive: Error with back navigation: ${e.message}, fallback")
                        // Any navigation failure falls back to the activity's back handling.
                        requireActivity().onBackPressed()
                    }
                }
                is OnRestart -> {
                    // ============================================================================
                    // 🔄 RESTART CURRENT SHOW - Button click
                    // ============================================================================
                    logInternal("🎯 RESTART button clicked! Restarting archive from beginning...", "/internal/message", "INTERNAL")
                    // The handler only delegates; restart logic lives in the view model.
                    viewModel.restartCurrentShow()
                    logInternal("✅ Archive restart executed successfully!", "/internal/message", "INTERNAL")
                }

                // ============================================================================
                // 👆 TOOLBAR TOGGLE
                // ============================================================================
                is OnScreenTouch -> {
                    // Toggle toolbar visibility when user touches the screen
                    val currentVisibility = viewModel._isToolbarVisible.value ?: false
                    // A null visibility counts as hidden, so the first touch shows the toolbar.
                    val newVisibility = !currentVisibility

                    logDebugInternal("🔄 Archive: toggleToolbar called - current: $currentVisibility, new: $newVisibility")

                    // Set directly on the backing LiveData, so the isToolbarVisible observer below
                    // applies it.
                    viewModel._isToolbarVisible.value = newVisibility

                    // Управляем таймером автоматического сокрытия
                    if (newVisibility) {
                        // При показе тулбара запускаем таймер
                        viewModel.startToolbarHideTimer()
                        logInternal("🔄 Archive: Toolbar shown, hide timer started (5s)", "/internal/message", "INTERNAL")
                    } else {
                        // При скрытии тулбара отменяем таймер
                        viewModel.toolbarHideRunnable?.let {
                            // Removing the pending runnable and clearing the reference stops an
                            // earlier timer from hiding the toolbar later. That timer could
                            // otherwise fire after the toolbar is shown again.
                            viewModel.handler.removeCallbacks(it)
                            viewModel.toolbarHideRunnable = null
                        }
                        logInternal("🔄 Archive: Toolbar hidden, timer cancelled", "/internal/message", "INTERNAL")
                    }

                    logInternal("Archive screen touched - toolbar toggled", "/internal/message", "INTERNAL")
                }
                is OnShowToolbar -> {
                    // Показать тулбар стрелками только если он скрыт (не переключать)
                    val currentVisibility = viewModel._isToolbarVisible.value ?: false
                    logDebugInternal("🔄 Archive: showToolbar called - current: $currentVisibility")

                    // Arrow keys only ever show the toolbar. When it is already visible, neither
                    // the state nor the hide timer is touched.
                    if (!currentVisibility) {
                        viewModel._isToolbarVisible.value = true
                        viewModel.startToolbarHideTimer()
                        logInternal("🔄 Archive: Toolbar shown, hide timer started (5s)", "/internal/message", "INTERNAL")
                    }

                    logInternal("Archive toolbar shown via arrow keys", "/internal/message", "INTERNAL")
                }

                // ============================================================================
                // ⏱️ УПРАВЛЕНИЕ ТАЙМЕРОМ ПЕРЕМОТКИ
                // ============================================================================
                is ShowScrollStart -> {
                    logDebugInternal("🎮 ARCHIVE TOOLBAR SCROLL EVENT: ${event.scrollDirection}")
                    // Seeking starts in the view model before the indicator is computed, so
                    // scrollIterations may already include this step.
                    viewModel.startSeeking(event.scrollDirection)

                    val isForward = event.scrollDirection == ScrollDirectionType.SCROLL_FORWARD
                    // In accumulative mode the indicator shows the absolute number of iterations.
                    // For example, -3 gives 3, which is displayed as 180 seconds backward.
                    // Otherwise it shows a single step of 60 seconds.
                    val stepAbs = if (viewModel.isAccumulativeMode && viewModel.scrollIterations != 0) {
                        kotlin.math.abs(viewModel.scrollIterations)
                    } else {
                        1
                    }
                    val displaySeconds = stepAbs * 60 // one minute per scroll iteration

                    if (stepAbs > 0) {
                        iptvPlayerView.showSeekingIndicator(displaySeconds, isForward)
                        logDebugInternal("✅ Archive toolbar seek indicator shown: ${if (isForward) "+" else "-"}$stepAbs:00")
                    }
                }
                is ShowScrollEnd -> {
                    logInternal("🎮 ARCHIVE TOOLBAR SCROLL END EVENT", "/internal/message", "INTERNAL")
                    // Seeking always ends with the forward direction, whichever way the user
                    // scrolled.
                    viewModel.stopSeeking(ScrollDirectionType.SCROLL_FORWARD)

                    // Сбросить таймер тулбара после перемотки
                    val toolbarVisible = viewModel._isToolbarVisible.value == true
                    logDebugInternal("🔄 Archive: resetToolbarHideTimer called - toolbar visible: $toolbarVisible")

                    // The timer restarts only while the toolbar is shown, so finishing a seek
                    // never makes a hidden toolbar reappear.
                    if (toolbarVisible) {
                        // Сбрасываем таймер только если тулбар видим
                        viewModel.startToolbarHideTimer()
                        logInternal("🔄 Archive: Toolbar timer reset (5s)", "/internal/message", "INTERNAL")
                    } else {
                        // Если тулбар не видим - не запускаем таймер
                        logInternal("🔄 Archive: Toolbar not visible - no timer reset needed", "/internal/message", "INTERNAL")
                    }

                    logInternal("✅ Archive toolbar seek completed and applied, timer reset", "/internal/message", "INTERNAL")
                }

                // ============================================================================
                // 🔊 УПРАВЛЕНИЕ ГРОМКОСТЬЮ
                // ============================================================================
                is OnVolumeChange -> {
                    // Volume events are only logged here. No volume is changed in this fragment.
                    logDebugInternal("Archive volume change: ${event.volumeAdjustment}")
                }

                // ============================================================================
                // 📺 УПРАВЛЕНИЕ КАНАЛАМИ
                // ============================================================================
                is OnNextChannel -> {
                    // NEXT: Go back from the archive
                    logInternal("🎮 ARCHIVE: Channel switch to NEXT requested", "/internal/message", "INTERNAL")
                    // Next and previous both leave the archive screen through the activity's back
                    // handling instead of switching channels.
                    activity?.onBackPressed()
                }
                is OnPreviousChannel -> {
                    // PREVIOUS: Go back from the archive
                    logInternal("🎮 ARCHIVE: Channel switch to PREVIOUS requested", "/internal/message", "INTERNAL")
                    activity?.onBackPressed()
                }

                // ============================================================================
                // 🎭 НАСТРОЙКИ ВИДЕО
                // ============================================================================
                is OnAudioTrackClick -> {
                    // ============================================================================
                    // 🔊 AUDIO TRACK CONTROL
                    // ============================================================================
                    logInternal("🔊 Archive: Audio track button clicked", "/internal/message", "INTERNAL")

                    // The available tracks are copied into audioTracks at click time, so the
                    // dialog reflects the player's current track list. onDestroyView empties this
                    // copy again.
                    viewModel.audioTracks = viewModel.availableAudioTracks.toList()

                    val audioTracks = TrackUtils.toAudioTrackDTOs(viewModel.audioTracks)

                    // No dialog opens when there are no audio tracks. The subtitle branch below
                    // opens its dialog even when the list is empty.
                    if (audioTracks.isEmpty()) {
                        logInternal("🔊 Archive: No audio tracks available", "/internal/message", "INTERNAL")
                    } else {
                        val arrayBundle = Bundle()
                        arrayBundle.putParcelableArray(
                            "playerAudioTrackSelectDialog_List",
                            audioTracks.toTypedArray()
                        )

                        val dialog = PlayerAudioTrackSelectDialog().also {
                            it.arguments = arrayBundle
                        }

                        // Shown on childFragmentManager, the same manager the result listener
                        // below is registered on, so its result reaches onAudioTrackSelected.
                        dialog.show(childFragmentManager, "PlayerAudioTrackSelectDialog")
                        trackDialog = dialog
                    }
                }
                is OnSubtitleClick -> {
                    // ============================================================================
                    // 📝 SUBTITLE TRACK CONTROL
                    // ============================================================================
                    logInternal("📝 Archive: Subtitle button clicked", "/internal/message", "INTERNAL")

                    // Copied at click time, as with audio tracks.
                    viewModel.subtitleTracks = viewModel.availableSubtitleTracks.toList()

                    val subtitleTracks = TrackUtils.toSubtitleTrackDTOs(viewModel.subtitleTracks)

                    val arrayBundle = Bundle()
                    arrayBundle.putParcelableArray(
                        "playerSubtitleSelectDialog_List",
                        subtitleTracks.toTypedArray()
                    )

                    PlayerSubtitleSelectDialog().also {
                        it.arguments = arrayBundle
                    }.also {
                        // Shown on childFragmentManager so its result reaches the subtitle
                        // listener registered below.
                        it.show(childFragmentManager, "PlayerSubtitleSelectDialog")
                    }
                }
                else -> { }
            }
        }

        // ============================================================================
        // 📊 LIVEDATA PROGRESS CALLBACKS
        // ============================================================================

// ✅ Observe loading state
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            iptvPlayerView.setLoadingVisibility(isLoading)
        }

// ✅ Observe play/pause button state
        viewModel.isPlaying.observe(viewLifecycleOwner) { isPlaying ->
            iptvPlayerView.updatePlayPauseButton(isPlaying)
        }

// ✅ Observe current position
        viewModel.currentPosition.observe(viewLifecycleOwner) { currentPosition ->
            val fromStartTime = String.format("%02d:%02d", (currentPosition / 1000) / 60, (currentPosition / 1000) % 60)
            // Shows minutes and seconds from the player position in milliseconds. For example,
            // 125,000 ms gives "02:05". Minutes do not roll into hours, so 3,725,000 ms gives
            // "62:05".
            iptvPlayerView.updateTime(fromStartTime, "")

            // The ratio is skipped while the duration is unknown or 0, which avoids division by
            // zero.
            val duration = viewModel.duration.value ?: 0L
            if (duration > 0) {
                // Progress in thousandths. For example, a position of 900,000 ms in a duration of
                // 3,600,000 ms gives 250.
                val progressPermille = (currentPosition * 1000) / duration
                iptvPlayerView.updateTimeBarProgress(progressPermille)
            }
            logDebugInternal("Archive: Progress updated - $fromStartTime")
        }

// ✅ Observe duration
        viewModel.duration.observe(viewLifecycleOwner) { duration ->
            val toEndTime = String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60)
            // Only the end-time side is set here. The progressState observer below also writes
            // both sides, in hours-minutes-seconds form.
            iptvPlayerView.updateTime("", toEndTime)
            logDebugInternal("Archive: Duration updated - $toEndTime")
        }

// ✅ Observe toolbar visibility
        var lastToolbarVisibility: Boolean? = null
        // lastToolbarVisibility is local to this onViewCreated call, so a recreated view starts
        // from null and always applies the first value. Repeated equal values are not pushed to
        // the view again.
        viewModel.isToolbarVisible.observe(viewLifecycleOwner) { isVisible ->
            if (lastToolbarVisibility != isVisible) {
                iptvPlayerView.setToolbarVisibility(isVisible)
                lastToolbarVisibility = isVisible
                logDebugInternal("✅ Archive: Toolbar visibility changed to $isVisible")
            }
        }

// ✅ Observe archive progress state changes for realtime updates
        viewModel.progressState.observe(viewLifecycleOwner) { progressState ->
            logInternal("🔄 ARCHIVE PROGRESS STATE UPDATE:", "/internal/message", "INTERNAL")
            // A null state only logs. The view keeps whatever time and progress it last showed.
            progressState?.let { state ->
                logInternal("  📊 Raw Progress Data:", "/internal/message", "INTERNAL")
                logDebugInternal("    fromStartShowSec: ${state.fromStartShowSec}")
                logDebugInternal("    toEndShowSec: ${state.toEndShowSec}")
                logDebugInternal("    showProgressPermille: ${state.showProgressPermille}")

                // Both times are in seconds, unlike the millisecond position observed above.
                val fromStartTime = formatTime(state.fromStartShowSec)
                val toEndTime = formatTime(state.toEndShowSec)
                logInternal("  🕐 Formatted Times:", "/internal/message", "INTERNAL")
                logDebugInternal("    fromStartTime: '$fromStartTime'")
                logDebugInternal("    toEndTime: '$toEndTime'")

                // A failure while updating the view is logged and does not stop later updates.
                try {
                    iptvPlayerView.updateTime(fromStartTime, toEndTime)
                    logInternal("✅ Updated archive time display", "/internal/message", "INTERNAL")

                    iptvPlayerView.updateTimeBarProgress(state.showProgressPermille)
                    logInternal("✅ Updated archive timebar progress", "/internal/message", "INTERNAL")
                } catch (e: Exception) {
                    logDebugInternal("❌ ERROR updating archive UI: ${e.message}")
                }

                logInternal("🔄 ARCHIVE PROGRESS UPDATE COMPLETE", "/internal/message", "INTERNAL")
            } ?: run {
                logInternal("❌ Archive progress state is NULL", "/internal/message", "INTERNAL")
            }
        }

// ✅ Observe show title changes for realtime updates
        viewModel.showTitle.observe(viewLifecycleOwner) { showTitle ->
            if (showTitle.isNotEmpty()) {
                // An empty title is ignored, so the title set from the arguments is not cleared.
                logDebugInternal("🔄 Archive: Show title updated to: '$showTitle'")
                // As with the progress update, a failure here is only logged.
                try {
                    iptvPlayerView.updateShowTitle(showTitle)
                    logDebugInternal("✅ Updated archive show title on toolbar: '$showTitle'")
                } catch (e: Exception) {
                    logDebugInternal("❌ Error updating archive show title: ${e.message}")
                }
            }
        }

        // ============================================================================
        // 🚀 TRANSITION CALLBACKS
        // ============================================================================
        viewModel.liveTransitionCallback = {
            logInternal("🔄 Archive: Callback received - switching back to LIVE mode!", "/internal/message", "INTERNAL")

            try {
                // Останавливаем archive player без release
                viewModel.player?.let { player ->
                    logInternal("🛑 Archive: Останавливаем archive player before live transition", "/internal/message", "INTERNAL")

                    // The player is paused, stopped and stripped of listeners but not released.
                    // Its listeners can then no longer drive this fragment while it leaves.
                    player.pause()
                    player.player.stop()
                    player.removeListeners()

                    logInternal("✅ Archive: Player остановлен (без release)", "/internal/message", "INTERNAL")
                }

                // Short delay so the player has stopped before navigating back
                iptvPlayerView.postDelayed({
                    // Delayed by 50 ms so the stop takes effect first. The view then drops its
                    // player reference before the activity goes back.
                    iptvPlayerView.exoPlayerView.player = null
                    activity?.onBackPressed()
                }, 50)
            } catch (e: Exception) {
                logDebugInternal("❌ Archive: Error switching to live mode: ${e.message}")
                // If stopping throws, the screen is still left.
                activity?.onBackPressed() // Fallback to back navigation
            }
        }

        // ============================================================================
        // 🎭 DIALOG RESULT LISTENERS
        // ============================================================================
        childFragmentManager.setFragmentResultListener(
            "playerSubtitleSelectDialog_Result",
            viewLifecycleOwner
        ) { _, bundle ->
            viewModel.onSubtitleTrackSelected(bundle)
        }

        // Registered with viewLifecycleOwner, so the listener is removed with the view and set
        // again on the next onViewCreated.
        childFragmentManager.setFragmentResultListener(
            "playerAudioTrackSelectDialog_Result",
            viewLifecycleOwner
        ) { _, bundle ->
            viewModel.onAudioTrackSelected(bundle)
        }

        // ============================================================================
        // ✅ ИНИЦИАЛИЗАЦИЯ
        // ============================================================================
        logInternal("✅ TvChannelShowArchivePlayerFragment: Setup complete", "/internal/message", "INTERNAL")

        // Load archive content
        arguments?.let { args ->
            val archiveUrl = args.getString("EXTRA_ARCHIVE_URL") ?: ""
            // getInt and getLong return 0 for missing keys. The time check below then rejects a
            // missing start or end time.
            val channelId = args.getInt("EXTRA_CHANNEL_ID")
            val showStartTime = args.getLong("EXTRA_CURRENT_SHOW_START_TIMESTAMP")
            val showEndTime = args.getLong("EXTRA_CURRENT_SHOW_END_TIMESTAMP")
            // The fallback applies only when the key is absent. An explicitly empty title stays
            // empty and fails the title check below.
            val showTitle = args.getString("EXTRA_CURRENT_SHOW_TITTLE") ?: "Архивная программа"

            logDebugInternal("🎬 Archive: Arguments - URL: $archiveUrl, Start: $showStartTime, End: $showEndTime, Title: '$showTitle'")

            // Валидация URL и времени перед началом воспроизведения
            var archiveValidationPassed = true
            // Checks run in order, and the first failure sets the message shown to the user.
            var errorMessage = ""

            // A URL, a start time and an end time are all required. If any is missing or not
            // positive, a generic parameter error is shown.
            if (archiveUrl.isNotEmpty() && showStartTime > 0 && showEndTime > 0) {
                logInternal("🔍 Archive: VALIDATION - Checking if program is recorded and archive is available", "/internal/message", "INTERNAL")

                if (showTitle.isEmpty()) {
                    archiveValidationPassed = false
                    errorMessage = "Программа недоступна для просмотра"
                    logInternal("❌ Archive: VALIDATION FAILED - Show title is empty", "/internal/message", "INTERNAL")
                } else if (archiveUrl.isEmpty() || (!archiveUrl.startsWith("http://") && !archiveUrl.startsWith("https://"))) {
                    archiveValidationPassed = false
                    errorMessage = "Архив недоступен для этого канала"
                    logDebugInternal("❌ Archive: VALIDATION FAILED - Invalid archive URL: $archiveUrl")
                } else {
                    // URL должен содержать признаки архива: плейсхолдеры или unix timestamp
                    val hasPlaceholders = archiveUrl.contains("\${start}") || archiveUrl.contains("\${duration}") || archiveUrl.contains("{utc}") || archiveUrl.contains("utc=")
                    // Форма: xxxxxxxxxx-<duration>.m3u8
                    val hasRandomPrefixArchive = Regex("""\d{10,}-\d+\.m3u8""").containsMatchIn(archiveUrl)
                    // Любое число из 10 и более цифр
                    val hasUnixTimestamp = Regex("""\d{10,}""").containsMatchIn(archiveUrl)

                    // The URL counts as an archive link if it has a placeholder or a utc
                    // parameter, or if it contains a run of at least 10 digits, with or without
                    // the "-<n>.m3u8" form.
                    val isValidArchiveUrl = hasPlaceholders || hasRandomPrefixArchive || hasUnixTimestamp

                    logDebugInternal("🔍 Archive URL validation: '$archiveUrl'")
                    logDebugInternal("   hasPlaceholders=$hasPlaceholders, hasProcessed=$hasRandomPrefixArchive, hasNumeric=$hasUnixTimestamp → valid=$isValidArchiveUrl")

                    if (!isValidArchiveUrl) {
                        archiveValidationPassed = false
                        errorMessage = "Архив недоступен для этого канала"
                        logDebugInternal("❌ Archive: VALIDATION FAILED - Invalid archive URL: $archiveUrl")
                    } else if (showStartTime >= showEndTime) {
                        // Валидация времени - программа должна иметь корректный диапазон
                        archiveValidationPassed = false
                        errorMessage = "Неверный временной диапазон программы"
                        logDebugInternal("❌ Archive: VALIDATION FAILED - Invalid time range: $showStartTime >= $showEndTime")
                    } else {
                        val currentTime = System.currentTimeMillis() / 1000
                        // Allows 300 seconds of slack for shows starting soon. For example, with
                        // now=10,000, a start of 10,300 passes but 10,301 is refused as not yet
                        // available.
                        if (showStartTime > currentTime + 300) { // 5 минут запас
                            // Программа еще не началась - в будущем
                            archiveValidationPassed = false
                            errorMessage = "Программа еще не доступна для просмотра"
                            logDebugInternal("❌ Archive: VALIDATION FAILED - Program is in the future: $showStartTime > $currentTime")
                        } else {
                            // Программа доступна для архивного просмотра
                            logInternal("✅ Archive: ALL VALIDATIONS PASSED - starting archive playback", "/internal/message", "INTERNAL")
                        }
                    }
                }
            } else {
                archiveValidationPassed = false
                errorMessage = "Неверные параметры архива"
                logDebugInternal("❌ Archive: Invalid arguments - URL: '$archiveUrl', Start: $showStartTime, End: $showEndTime")
            }

            // Если валидация не прошла - показываем ошибку и возвращаемся назад
            if (!archiveValidationPassed) {
                // The toast shows first, and the back navigation is posted. The return that
                // follows exits onViewCreated itself, because the let lambda is inline, so
                // loadArchiveShow is never called.
                showErrorAndGoBack(errorMessage)
                return
            }

            // The channel id is stored as a string. For example, id 5 becomes "5". The show is
            // always marked archivable and not current.
            val currentShow = TvShowDTO(
                /* channelId = */ channelId.toString(),
                /* startTime = */ showStartTime,
                /* endTime = */ showEndTime,
                /* title = */ showTitle,
                /* isArchivable = */ true,
                /* description = */ "",
                /* isCurrent = */ false // archive content, not the current live show
            )

            // Optional target time to start from
            val targetTime = args.getLong("EXTRA_TARGET_TIME", 0L)
            // A target time of 0 or below is treated as absent and passed on as null.
            logDebugInternal("🎬 Archive: Starting loadArchiveShow with target time: $targetTime...")
            // Called last, after the event handler, observers and callbacks are in place, so every
            // state change produced by loading reaches the view.
            viewModel.loadArchiveShow(
                url = archiveUrl,
                show = currentShow,
                channelId = channelId,
                targetShowTime = if (targetTime > 0) targetTime else null
            )

        }
    }
}
