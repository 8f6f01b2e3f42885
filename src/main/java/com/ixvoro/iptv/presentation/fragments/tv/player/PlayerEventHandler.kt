/*
 * Turns player events from the remote, toolbar and touch into calls on the fragment's view model,
 * player view and dialogs. Channel-step events are handled first and return straight away. All
 * other events go through one `when` that changes shared view-model state: the pause timestamp,
 * the scroll-session fields, the entered-digit string and the UI state flow. Several branches
 * depend on earlier events: a resume reads the timestamp a pause stored, a scroll end uses the
 * session that scroll starts built, and OK, BACK and DELETE act on digits that digit presses
 * collected.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import android.os.Bundle
import androidx.media3.common.Tracks
import playerevents.BackKeyDown
import playerevents.NextChannel
import playerevents.PreviousChannel
import playerevents.OnDeleteDigit
import playerevents.OkPressed
import playerevents.ToggleFavourite
import playerevents.OnHomePress
import app.player.events.OnBackPress
import app.player.events.OnDigitPress
import playerevents.PlayPause
import playerevents.SelectAudioTrack
import app.player.events.PlayerEvent
import playerevents.SelectSubtitles
import playerevents.ToggleFullscreen
import playerevents.RestartShow
import playerevents.ShowToolbar
import app.player.events.ShowScrollEnd
import app.player.events.ShowScrollStart
import app.player.events.OnVolumeChange
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.util.player.TrackUtils
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.player.PlayerAudioTrackSelectDialog
import com.ixvoro.iptv.presentation.dialogs.player.PlayerSubtitleSelectDialog
import logging.AppLogger
import diagnostics.ErrorLogger
import diagnostics.DiagnosticsLogger
import kotlinx.coroutines.flow.update
import playerstate.copy
import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.nextChannelByOrder2
import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.previousChannelByOrder2
import kotlin.math.abs

/**
 * Implements the function type `(PlayerEvent) -> Unit`, so an instance can be passed wherever a
 * plain event callback is expected. It keeps no state of its own; every read and write goes
 * through the fragment it is given, mostly through that fragment's `viewModel`.
 */
class PlayerEventHandler(
    private val fragment: TvChannelShowLivePlayerFragment
) : (PlayerEvent) -> Unit {
    
    /**
     * Runs synchronously for each event. The `return` statements inside the `fragment.apply`
     * blocks are non-local, because `apply` is inline, so they leave `invoke` itself. No code runs
     * after the `when`, so an early return only skips the rest of the matched branch.
     */
    override fun invoke(event: PlayerEvent) {
        ErrorLogger.logError("🚨 CRITICAL: *** PLAYER EVENT RECEIVED *** ", event::class.simpleName)
        
        // Handle ChannelSwitchToNext/Previous events immediately (DPAD_DOWN/UP or CH+/CH-)
        if (event is NextChannel) {
            // The two channel-step events are tested before the `when` and each ends in `return`.
            // As a result the `when` never receives them, and a channel switch does not depend on
            // any state the other branches use.
            AppLogger.logEvent("🚨 CRITICAL: PRIORITY ChannelSwitchToNext - IMMEDIATE PROCESSING (DPAD_DOWN or CH+)", "/internal/message", "INTERNAL")
            
            // IMMEDIATE processing - handle channel switch right away
            fragment.apply {
                AppLogger.logEvent("🚨 PRIORITY: handleChannelSwitchToNext() - PROCESSING IMMEDIATELY", "/internal/message", "INTERNAL")
                
                // Get current channel data
                val currentChannelNumber = viewModel.currentChannel.value?.orderNumber ?: arguments?.getInt("EXTRA_CHANNEL_NUMBER", 1) ?: 1
                AppLogger.logInfo("🔄 CH+: Current orderNumber: $currentChannelNumber (channelId: ${viewModel.currentChannel.value?.channelId})")
                
                // Without arguments there is nothing to switch
                val genreId = arguments?.getInt("EXTRA_CHANNELS_GENRE_ID", 1) ?: return
                // The stored value is used as an index into `TvSortType.values()`. The default 0
                // selects the first declared constant.
                val sortType = arguments?.getInt("EXTRA_SORT_VALUE", 0) ?: 0
                
                AppLogger.logInfo("🚨 PRIORITY: Calling nextChannelByOrder($currentChannelNumber, $genreId, $sortType)")
                
                // An index outside the enum's range throws inside this try, as does any exception
                // from the view-model calls. Either one is only logged, so the event ends without
                // a switch.
                try {
                    // Show toolbar first, then switch channel
                    // This prevents the flashing issue
                    viewModel.setToolbarVisibility()
                    AppLogger.logEvent("🚨 PRIORITY: Toolbar shown BEFORE channel switch to prevent flashing", "/internal/message", "INTERNAL")
                    
                    // Switch channel after toolbar is visible
                    viewModel.nextChannelByOrder2(
                        channelOrderNumber = currentChannelNumber,
                        channelGenreId = genreId,
                        tvSortType = TvSortType.values()[sortType]
                    )
                    AppLogger.logEvent("✅ PRIORITY: Channel switch with toolbar visible - will hide in 5 seconds", "/internal/message", "INTERNAL")
                    
                    AppLogger.logEvent("🚨 PRIORITY: handleChannelSwitchToNext() COMPLETED", "/internal/message", "INTERNAL")
                } catch (e: Exception) {
                    ErrorLogger.logError("❌ PRIORITY: handleChannelSwitchToNext() failed: ", e.message)
                }
            }
            // Without this return, control would fall through into the `when`, which has its own
            // NextChannel branch.
            return
        }
        
        // Same steps as the next-channel path: the same fallbacks, the same early return without
        // arguments, and the toolbar shown before the switch. Only the view-model call differs.
        if (event is PreviousChannel) {
            AppLogger.logEvent("🚨 CRITICAL: PRIORITY ChannelSwitchToPrevious - IMMEDIATE PROCESSING (DPAD_UP or CH-)", "/internal/message", "INTERNAL")
            
            // IMMEDIATE processing - handle channel switch right away
            fragment.apply {
                AppLogger.logEvent("🚨 PRIORITY: handleChannelSwitchToPrevious() - PROCESSING IMMEDIATELY", "/internal/message", "INTERNAL")
                
                // Get current channel data
                val currentChannelNumber = viewModel.currentChannel.value?.orderNumber ?: arguments?.getInt("EXTRA_CHANNEL_NUMBER", 1) ?: 1
                AppLogger.logInfo("🔄 CH-: Current orderNumber: $currentChannelNumber (channelId: ${viewModel.currentChannel.value?.channelId})")
                
                // Without arguments there is nothing to switch
                val genreId = arguments?.getInt("EXTRA_CHANNELS_GENRE_ID", 1) ?: return
                val sortType = arguments?.getInt("EXTRA_SORT_VALUE", 0) ?: 0
                
                AppLogger.logInfo("🚨 PRIORITY: Calling previousChannelByOrder($currentChannelNumber, $genreId, $sortType)")
                
                try {
                    // Show toolbar first, then switch channel
                    // This prevents the flashing issue
                    viewModel.setToolbarVisibility()
                    AppLogger.logEvent("🚨 PRIORITY: Toolbar shown BEFORE channel switch to prevent flashing", "/internal/message", "INTERNAL")
                    
                    // Switch channel after toolbar is visible
                    viewModel.previousChannelByOrder2(
                        channelOrderNumber = currentChannelNumber,
                        channelGenreId = genreId,
                        tvSortType = TvSortType.values()[sortType]
                    )
                    AppLogger.logEvent("✅ PRIORITY: Channel switch with toolbar visible - will hide in 5 seconds", "/internal/message", "INTERNAL")
                    
                    AppLogger.logEvent("🚨 PRIORITY: handleChannelSwitchToPrevious() COMPLETED", "/internal/message", "INTERNAL")
                } catch (e: Exception) {
                    ErrorLogger.logError("❌ PRIORITY: handleChannelSwitchToPrevious() failed: ", e.message)
                }
            }
            return
        }
        
        when (event) {
            is PlayPause -> {
                AppLogger.logEvent("🎯 SINGLE CLICK FIX: PLAY/PAUSE button clicked!", "/internal/message", "INTERNAL")
                fragment.apply {
                    // Any press of this button restarts the toolbar auto-hide timer, whatever the
                    // player's state.
                    viewModel.resetToolbarTimer()
                    val player = viewModel.player
                    if (player != null) {
                        // When `isPlaybackReady()` reports true, the press pauses. Otherwise it
                        // takes the resume path, which may switch to the archive instead of
                        // playing.
                        if (player.isPlaybackReady()) {
                            AppLogger.logEvent("⏸️ Live TV: PAUSING player", "/internal/message", "INTERNAL")
                            player.pause()
                            
                            // Track pause timestamp for automatic archive switching
                            viewModel.lastTickSeconds = System.currentTimeMillis() / 1000
                            AppLogger.logInfo("⏸️ Live TV: Pause timestamp saved: ${viewModel.lastTickSeconds}")
                            
                            // The UI flag is set only after `pause()` and the timestamp. Position
                            // tracking is left running on purpose, and the resume path checks for
                            // that.
                            viewModel.mutableUiState.update { currentState ->
                                currentState.copy(isPlayerPlaying = false)
                            }
                            // DON'T stop position tracking
                            AppLogger.logEvent("⏸️ Live TV: Player paused but position tracking CONTINUES", "/internal/message", "INTERNAL")
                        } else {
                            AppLogger.logEvent("▶️ Live TV: RESUMING player", "/internal/message", "INTERNAL")
                            
                            // Check if pause was long enough to switch to archive
                            val currentTime = System.currentTimeMillis() / 1000
                            // Whole seconds since the pause. Example: paused at epoch second 1000
                            // and resumed at 1008 gives 8, which is above 5, so the archive path
                            // is taken if an archive URL exists. Resuming at 1004 gives 4 and
                            // plays live.
                            val pauseDuration = currentTime - viewModel.lastTickSeconds
                            val archiveUrl = viewModel.currentChannelState.value?.archiveUrl
                            
                            // Switch to archive if paused for more than 5 seconds
                            if (viewModel.lastTickSeconds > 0 && pauseDuration > 5 && archiveUrl?.isNotEmpty() == true) {
                                // The pause timestamp, in epoch seconds, is what the archive
                                // listener receives as the start position. The timestamp is zeroed
                                // before the call, so the next resume cannot reuse it. If no
                                // listener is set, the `?.invoke` does nothing and `play()` is not
                                // called on this path.
                                val pausedAtPosition = viewModel.lastTickSeconds
                                AppLogger.logInfo("▶️ Live TV: Pause was ${pauseDuration}s ago — switching to archive at $pausedAtPosition")
                                
                                // Clear the pause timestamp
                                viewModel.lastTickSeconds = 0L
                                
                                // Switch to archive mode
                                viewModel.archiveSwitchListener?.invoke(pausedAtPosition)
                            } else {
                                // Either not paused long enough, or no archive available, just resume live
                                viewModel.lastTickSeconds = 0L
                                
                                // Live resume: the timestamp is already zeroed, playback restarts
                                // and the playing flag is set. Then the tracking job is started
                                // only if none is active, so repeated pause/resume cycles do not
                                // start a second tracker.
                                player.play()
                                viewModel.mutableUiState.update { currentState ->
                                    currentState.copy(isPlayerPlaying = true)
                                }
                                // Check if position tracking is already running before starting
                                if (viewModel.positionTrackingJob?.isActive == true) {
                                    AppLogger.logEvent("▶️ Live TV: Position tracking already active", "/internal/message", "INTERNAL")
                                } else {
                                    viewModel.startPositionTracking()
                                    AppLogger.logEvent("▶️ Live TV: Position tracking restarted", "/internal/message", "INTERNAL")
                                }
                            }
                        }
                    } else {
                        AppLogger.logEvent("❌ Live TV: Player is null in playPause()", "/internal/message", "INTERNAL")
                    }
                }
                AppLogger.logEvent("🎯 SINGLE CLICK FIX: Play/Pause executed successfully!", "/internal/message", "INTERNAL")
            }

            is OnBackPress -> {
                // BACK delivered as OnBackPress goes straight to the activity. This is unlike
                // BackKeyDown below, which only manages digit input.
                fragment.requireActivity().onBackPressed()
            }

            is ToggleFullscreen -> {
                AppLogger.logEvent("🎯 Live TV: Video quality button clicked - showing quality selection dialog", "/internal/message", "INTERNAL")
                AppLogger.logEvent("⚠️ Live TV: Video quality selection not yet implemented", "/internal/message", "INTERNAL")
            }

            is SelectAudioTrack -> {
                AppLogger.logEvent("🔊 Live TV: Audio track button clicked - showing audio track selection dialog", "/internal/message", "INTERNAL")
                // Reset toolbar timer when touching interface
                fragment.apply {
                    viewModel.resetToolbarTimer()
                    
                    // Use tracks from the current ViewModel state
                    viewModel.audioTrackGroups = viewModel.mutableUiState.value.tracksGroupList.let {
                        // Keeps only the elements that are `Tracks.Group` instances. The filtered
                        // list is stored on the view model before conversion, so later code that
                        // reads `audioTrackGroups` sees the same groups the dialog was built from.
                        it.filterIsInstance<Tracks.Group>()
                    }

                    // The DTO list built here decides whether a dialog appears. Group lists that
                    // contain no audio tracks can still produce an empty list.
                    val playerAudioTrackDTOs = TrackUtils.toAudioTrackDTOs(viewModel.audioTrackGroups)

                    // With no audio DTOs no dialog is created, and `fragment.audioTrackDialog`
                    // keeps whatever it held before.
                    if (playerAudioTrackDTOs.isEmpty()) {
                        AppLogger.logEvent("🔊 Live TV: No audio tracks available for selection", "/internal/message", "INTERNAL")
                    } else {
                        val playerAudioTrackSelectDialogFragment = PlayerAudioTrackSelectDialog()
                        // The reference is stored on the fragment before `show()`, so the fragment
                        // can reach the dialog from the moment it is shown.
                        fragment.audioTrackDialog = playerAudioTrackSelectDialogFragment

                        // The DTOs go to the dialog as a Parcelable array under the key
                        // "playerAudioTrackSelectDialog_List". The dialog has to read the same key
                        // from its arguments.
                        val bundle = Bundle().apply {
                            putParcelableArray("playerAudioTrackSelectDialog_List", playerAudioTrackDTOs.toTypedArray())
                        }
                        playerAudioTrackSelectDialogFragment.arguments = bundle
                        playerAudioTrackSelectDialogFragment.show(fragment.parentFragmentManager, "PlayerAudioTrackSelectDialog")

                        DiagnosticsLogger.logCount("🔊 Live TV: Audio track dialog shown with ", playerAudioTrackDTOs.size, " tracks")
                    }
                }
            }

            is SelectSubtitles -> {
                AppLogger.logEvent("📝 Live TV: Subtitle button clicked - showing subtitle selection dialog", "/internal/message", "INTERNAL")
                // Reset toolbar timer when touching interface
                fragment.apply {
                    viewModel.resetToolbarTimer()

                    // Use tracks from the current ViewModel state
                    viewModel.subtitleTracks = viewModel.defaultSubtitleTracks.toList()

                    // Built from a copy of `defaultSubtitleTracks` taken with `toList()` and
                    // stored as `subtitleTracks`. Later changes to the default list do not change
                    // the list this dialog was built from.
                    val playerSubtitleTrackDTOs = TrackUtils.toSubtitleTrackDTOs(viewModel.subtitleTracks)

                    // Always show dialog, even if the list is empty
                    val dialog = PlayerSubtitleSelectDialog()
                    val subtitleBundle = Bundle().apply {
                        putParcelableArray("playerSubtitleSelectDialog_List", playerSubtitleTrackDTOs.toTypedArray())
                    }
                    dialog.arguments = subtitleBundle
                    // Shown under the tag "PlayerSubtitleSelectDialog" on the parent fragment
                    // manager, with its list in arguments under "playerSubtitleSelectDialog_List".
                    dialog.show(fragment.parentFragmentManager, "PlayerSubtitleSelectDialog")
                    
                    // Unlike the audio branch, this reference is stored after `show()` has been
                    // called.
                    fragment.subtitleDialog = dialog

                    DiagnosticsLogger.logCount("📝 Live TV: Subtitle dialog shown with ", playerSubtitleTrackDTOs.size, " entries")
                }
            }

            is OnHomePress -> {
                // The safe cast means that if the fragment's activity is null or is not a
                // MainActivity, the press does nothing.
                AppLogger.logEvent("🏠 LIVE TV: HOME button pressed - showing exit dialog", "/internal/message", "INTERNAL")
                (fragment.activity as? MainActivity)?.showExitDialog()
            }

            is ShowToolbar -> {
                // When screen is touched, show/hide toolbar
                // (toolbar has timer to hide automatically after 5 seconds)
                fragment.apply {
                    // Each touch flips the toolbar through `toggleToolbar()`, so a second touch
                    // hides a toolbar that the first one showed.
                    viewModel.toggleToolbar()
                    AppLogger.logEvent("Screen touched - toolbar toggled", "/internal/message", "INTERNAL")
                }
            }

            is ToggleFavourite -> {
                AppLogger.logEvent("🎯 Favourite button clicked! Toggling favourite status...", "/internal/message", "INTERNAL")
                fragment.apply {
                    // Immediately update heart icon in toolbar for instant visual feedback
                    viewModel.currentChannel.value?.let { currentChannel ->
                        val newFavouriteState = !currentChannel.isChannelFavourite
                        // The icon shows the negated current value before the view model toggles
                        // anything. If no channel is loaded, the icon is left alone, but the
                        // toggle handler below is still called.
                        iptvPlayerView.updateFavouriteIcon(newFavouriteState)
                        AppLogger.logInfo("🎯 Favourite button UI updated immediately: $newFavouriteState")
                    }
                    
                    // The stored favourite state is changed by the view model. The icon was
                    // already set to the expected result one step earlier.
                    viewModel.handleTvChannelToggleFavouriteEvent()
                    AppLogger.logEvent("✅ Favourite toggle executed successfully!", "/internal/message", "INTERNAL")
                }
            }

            is RestartShow -> {
                AppLogger.logEvent("🎯 RESTART button clicked! Restarting live show from beginning...", "/internal/message", "INTERNAL")
                // Restart order: the timer is reset, the view model restarts the show, and then
                // the seeking indicator is drawn at 0 seconds with the backward style, since the
                // second argument is false.
                fragment.apply {
                    // Reset toolbar timer when user presses restart
                    viewModel.resetToolbarTimer()
                    
                    // Go to the beginning of the current live show
                    viewModel.restartCurrentShow()
                    
                    // Show seeking indicator at 0:00 immediately
                    iptvPlayerView.showSeekingIndicator(0, false)
                    
                    AppLogger.logEvent("✅ Live show restart executed successfully!", "/internal/message", "INTERNAL")
                }
            }

            is OnVolumeChange -> {
                AppLogger.logInfo("Volume change: ${event.volumeAdjustment}")
            }

            // Player-level scroll events for live TV seeking
            is ShowScrollStart -> {
                // Each ShowScrollStart event moves a preview target one minute in its direction
                // from a fixed base time. No seek is made here; seeking is left to
                // `applyAccumulatedScroll`, which this branch calls on a direction change or when
                // the target leaves the show. ShowScrollEnd calls it too.
                AppLogger.logInfo("🎯 Live TV: ShowScrollStart event - direction: ${event.scrollDirection}")
                fragment.apply {
                    // Scroll within the current show; if the target time is outside the show boundaries,
                    // the current scroll is applied instead
                    
                    val currentTime = System.currentTimeMillis() / 1000
                    // The direction is compared with the session's stored direction to decide
                    // whether the current session continues.
                    val direction = event.scrollDirection
                    
                    // A new session starts when none is active or when the direction differs from
                    // the session's direction. Further events in the same direction only add to
                    // the counter.
                    if (!viewModel.isScrollActive || viewModel.scrollDirection != direction) {
                        // Start new scroll session
                        if (viewModel.isScrollActive) {
                            // Apply current scroll before changing direction
                            AppLogger.logEvent("🎯 Live TV: Direction changed - applying current scroll first", "/internal/message", "INTERNAL")
                            // On a direction change, the minutes gathered so far are applied
                            // first, and then the base moves to now with a zero counter. Minutes
                            // gathered in the old direction never mix with the new one.
                            viewModel.applyAccumulatedScroll(currentTime)
                            viewModel.scrollBaseTime = currentTime
                            viewModel.accumulatedScrollMinutes = 0
                        } else {
                            // First scroll start
                            viewModel.scrollBaseTime = currentTime
                            // The first event of a session fixes the base at the current
                            // wall-clock second. Every target in this session is measured from
                            // that base.
                            viewModel.accumulatedScrollMinutes = 0
                            AppLogger.logInfo("🎯 Live TV: FIRST scroll start - base position: ${viewModel.scrollBaseTime}")
                        }
                        // These two fields are what the next ShowScrollStart and ShowScrollEnd
                        // events read to find this session.
                        viewModel.isScrollActive = true
                        viewModel.scrollDirection = direction
                    }
                    
                    // PREVIEW: Accumulate scroll in memory (no server requests)
                    viewModel.accumulatedScrollMinutes += if (direction == ScrollDirectionType.SCROLL_BACK) -1 else 1
                    // Accumulated scroll in seconds
                    val accumulatedScrollMinutes = viewModel.accumulatedScrollMinutes * 60L
                    
                    // Calculate target time based on iterations
                    val targetTime = viewModel.scrollBaseTime + accumulatedScrollMinutes
                    // Example: base 10000 and three SCROLL_BACK events give a counter of -3. The
                    // local value then holds -180 seconds, so the target is 9820. Any direction
                    // other than SCROLL_BACK adds one minute.
                    AppLogger.logInfo("🎯 Live TV: Scroll iteration ${viewModel.accumulatedScrollMinutes}, accumulated: ${accumulatedScrollMinutes}s (total: ${abs(viewModel.accumulatedScrollMinutes)}min), target: $targetTime")
                    
                    // Find current show based on BASE position (static), not target position
                    val currentShow = viewModel.epgList.find { epgItem ->
                        viewModel.scrollBaseTime >= epgItem.startTimeShift && viewModel.scrollBaseTime <= epgItem.endTimeShift
                    }
                    
                    // The show is looked up from the base time, with both ends inclusive, so it
                    // stays the same for the whole session. If shows overlap, `find` takes the
                    // first match in `epgList`.
                    if (currentShow != null) {
                        // SHOW FOUND: Check if target time is within bounds
                        val showStartTime = currentShow.startTimeShift
                        val showEndTime = currentShow.endTimeShift
                        // Both edges count as inside. A target exactly at the show's start or end
                        // still updates the preview.
                        val targetWithinBounds = targetTime >= showStartTime && targetTime <= showEndTime
                        
                        AppLogger.logInfo("📺 Live TV: Show '${currentShow.title}', target in bounds: $targetWithinBounds")
                        
                        // Inside the bounds, only the time bar in the UI state changes. Outside
                        // them, `applyAccumulatedScroll` runs right away with the current counter.
                        // This branch does not reset `isScrollActive` or the counter itself.
                        if (targetWithinBounds) {
                            // NORMAL PREVIEW: Target time is within show bounds - allowed!
                            val previewPosition = targetTime - showStartTime
                            val showDuration = showEndTime - showStartTime
                            // Permille of the show elapsed at the target, clamped to 0..1000.
                            // Example: a show from 9000 to 12600 (3600 s) with a target of 9820
                            // gives a position of 820 and 820 * 1000 / 3600 = 227. The value is
                            // only logged.
                            val progressInterval = (previewPosition * 1000 / showDuration).toInt().coerceIn(0, 1000)
                            
                            // The time bar gets the seconds from the show start to the target and
                            // the seconds left after it. For the example above, that is 820 and
                            // 2780.
                            viewModel.mutableUiState.update { currentState ->
                                currentState.copy(
                                    showProgressState = PlayerTimeBarDTO(
                                        fromStartShowSec = previewPosition,
                                        toEndShowSec = showDuration - previewPosition
                                    )
                                )
                            }
                            
                            AppLogger.logInfo("📊 Live TV: Preview updated - position: ${previewPosition}s, accumulated: ${abs(viewModel.accumulatedScrollMinutes)}min, progress: $progressInterval/1000")
                        } else {
                            // BOUNDARY REACHED: Target time is outside show bounds - block further scrolling
                            DiagnosticsLogger.logValue("❌ Live TV: Target time ", targetTime, " outside show boundaries - applying current and stopping")
                            // Apply current scroll immediately and stop further scrolling
                            viewModel.applyAccumulatedScroll(currentTime)
                        }
                    } else {
                        // NO EPG DATA: Keep scroll counter for later use
                        AppLogger.logEvent("❌ Live TV: No current show found for scroll preview", "/internal/message", "INTERNAL")
                        // Without a matching show there is no preview, but the counter and session
                        // stay as they are. A later ScrollEnd still applies them.
                        DiagnosticsLogger.logCount("🔄 Live TV: Keeping scroll counter (iterations: ", viewModel.accumulatedScrollMinutes, ") despite no EPG")
                    }
                    
                    // SEEKING INDICATOR: Show the formatted time
                    val isForward = event.scrollDirection == ScrollDirectionType.SCROLL_FORWARD
                    // Use minutes for seeking indicator display
                    val accumulatedMinutes = abs(viewModel.accumulatedScrollMinutes)
                    // The indicator uses the absolute minute count and never shows less than one
                    // minute. Example: a counter of -3 shows 3 minutes, which is 180 seconds, with
                    // the backward style.
                    val displayMinutes = if (accumulatedMinutes > 0) accumulatedMinutes else 1
                    
                    // Convert minutes to seconds for formatting
                    val totalSeconds = displayMinutes * 60
                    // The style comes from the event's direction, where only SCROLL_FORWARD counts
                    // as forward, not from the session's stored direction. The two are equal at
                    // this point.
                    iptvPlayerView.showSeekingIndicator(totalSeconds, isForward)
                    
                    val directionSign = if (isForward) "+" else "-"
                    // The text is built from a sign, the whole-minute count and a fixed ":00"
                    // seconds part. For -3 minutes this gives sign "-", 3 and ":00".
                    val seekTime = ErrorLogger.formatSeekTime(directionSign, displayMinutes, ":00")
                    ErrorLogger.logError("✅ Live TV seek indicator shown: ", seekTime)
                }
            }

            is ShowScrollEnd -> {
                AppLogger.logEvent("🎯 Live TV: ShowScrollEnd event", "/internal/message", "INTERNAL")
                fragment.apply {
                    // A scroll end without an active session does nothing. `return@apply` leaves
                    // only this block, and nothing else runs in the branch.
                    if (!viewModel.isScrollActive) {
                        AppLogger.logEvent("❌ Live TV: ScrollEnd called but not scrolling", "/internal/message", "INTERNAL")
                        return@apply
                    }
                    
                    // Apply current scroll with current time
                    val currentTime = System.currentTimeMillis() / 1000
                    // The apply call gets the current wall-clock second, not the base time stored
                    // for the session.
                    viewModel.applyAccumulatedScroll(currentTime)
                }
            }
            
            is NextChannel -> {
                // NOTE: This should not be reached since we handle these events above with priority
                AppLogger.logEvent("⚠️ CRITICAL: Duplicate ChannelSwitchToNext event - already handled in priority section", "/internal/message", "INTERNAL")
            }
            
            is PreviousChannel -> {
                // NOTE: This should not be reached since we handle these events above with priority
                AppLogger.logEvent("⚠️ CRITICAL: Duplicate ChannelSwitchToPrevious event - already handled in priority section", "/internal/message", "INTERNAL")
            }
            
            // Number key channel switching for remote control
            is OnDigitPress -> {
                // Each digit is handed to the view model, which builds up `enteredDigits`. OK,
                // BACK and DELETE below read and change that string.
                val digit = event.digit
                DiagnosticsLogger.logCount("🎮 LIVE TV: Digit ", digit, " pressed for channel switching")
                
                // Accumulate digits instead of immediate channel switching
                fragment.viewModel.handleDigitPressEvent(digit)
            }
            
            // ENTER switches to the entered channel when in digit mode
            is OkPressed -> {
                AppLogger.logEvent("🎮 LIVE TV: ENTER pressed - checking for channel number input", "/internal/message", "INTERNAL")
                
                // The digits are read once from the state's current value, and this snapshot is
                // what the branch acts on.
                val currentState = fragment.viewModel.mutableUiState.value
                val enteredDigits = currentState.enteredDigits
                
                // Cancel any existing timeout and clear background task
                fragment.viewModel.digitInputJob?.cancel()
                
                // If user has entered digits, switch to that channel IMMEDIATELY
                if (enteredDigits.isNotEmpty()) {
                    AppLogger.logInfo("🔢 Live TV: ENTER pressed with digits '$enteredDigits' - instant channel switch")
                    
                    // `toIntOrNull` gives null for an empty or non-numeric string and for a value
                    // that does not fit in an Int. Leading zeros are dropped, so "0042" becomes
                    // 42.
                    val channelNumber = enteredDigits.toIntOrNull()
                    // Only 1..9999 triggers a switch. For example, "0" or "10000" fall through to
                    // the invalid branch.
                    if (channelNumber != null && channelNumber in 1..9999) {
                        AppLogger.logInfo("🔢 Live TV: Instant switching to channel $channelNumber")
                        // The switch is requested first, and then the entered digits are cleared
                        // so that the overlay's input starts empty.
                        fragment.viewModel.switchToTvChannelWithSpecifiedNumber(channelNumber)
                        
                        // Clear the entered digits after switching
                        fragment.viewModel.mutableUiState.update { currentState ->
                            currentState.copy(enteredDigits = "")
                        }
                        AppLogger.logEvent("🔢 Live TV: Digit input cleared after ENTER", "/internal/message", "INTERNAL")
                        // Ends `invoke` at once; the invalid-number log below is not reached.
                        return
                    } else {
                        // For an invalid number the digits stay in the state, but the pending
                        // digit job has already been cancelled above.
                        AppLogger.logInfo("❌ Live TV: Invalid channel number from ENTER: $channelNumber")
                    }
                } else {
                    // No digits entered - handle as normal ENTER
                    AppLogger.logEvent("🎮 Live TV: ENTER pressed without digits - normal toolbar logic", "/internal/message", "INTERNAL")
                }
            }
            
            // BACK cancels digit mode when digits are entered
            is BackKeyDown -> {
                AppLogger.logEvent("🎮 LIVE TV: BACK pressed - checking for digit cleanup", "/internal/message", "INTERNAL")
                
                // As with OK, the pending digit job is cancelled before the state is examined,
                // whether or not any digits exist.
                val currentState = fragment.viewModel.mutableUiState.value
                val enteredDigits = currentState.enteredDigits
                
                // Cancel any existing timeout and clear background task
                fragment.viewModel.digitInputJob?.cancel()
                
                // Only clears the entered digits. This branch itself never calls the activity's
                // back handling, with or without digits.
                if (enteredDigits.isNotEmpty()) {
                    ErrorLogger.logErrorWith("🔢 Live TV: BACK pressed with digits '", enteredDigits, "' - clearing input")
                    
                    // Clear the entered digits
                    fragment.viewModel.mutableUiState.update { currentState ->
                        currentState.copy(enteredDigits = "")
                    }
                    AppLogger.logEvent("🔢 Live TV: Digit input cleared by BACK button", "/internal/message", "INTERNAL")
                } else {
                    // No digits entered - BACK should exit the player normally
                    AppLogger.logEvent("🎮 Live TV: BACK pressed without digits - normal exit logic", "/internal/message", "INTERNAL")
                }
            }
            
            // DELETE removes the last entered digit
            is OnDeleteDigit -> {
                AppLogger.logEvent("🎮 LIVE TV: DELETE pressed - removing last digit", "/internal/message", "INTERNAL")
                
                // The snapshot is read before the update, so the log below can show both the old
                // and the new string.
                val currentState = fragment.viewModel.mutableUiState.value
                val enteredDigits = currentState.enteredDigits
                
                // Cancel any existing timeout and clear background task
                fragment.viewModel.digitInputJob?.cancel()
                
                // `take(length - 1)` drops the final character. For example, "123" becomes "12"
                // and "1" becomes an empty string, and the state is updated with the result.
                if (enteredDigits.isNotEmpty()) {
                    // Remove last digit
                    val newDigits = enteredDigits.take(maxOf(0, enteredDigits.length - 1))
                    
                    // Update UI with new digits
                    fragment.viewModel.mutableUiState.update { currentState ->
                        currentState.copy(enteredDigits = newDigits)
                    }
                    
                    // Old and new digit strings are logged together. An empty result means no
                    // number remains for OK to switch to.
                    AppLogger.logInfo("🔢 Live TV: DELETE pressed - removed last digit: '$enteredDigits' → '$newDigits'")
                    
                    // If no digits remain, digit mode is effectively exited
                    if (newDigits.isEmpty()) {
                        AppLogger.logEvent("🔢 Live TV: All digits cleared", "/internal/message", "INTERNAL")
                    }
                } else {
                    AppLogger.logEvent("🔢 Live TV: DELETE pressed but no digits to remove", "/internal/message", "INTERNAL")
                }
            }
            
            else -> {
                // Any event type not matched above is only logged by its simple class name; no
                // player or UI state changes.
                ErrorLogger.logError("🎯 SINGLE CLICK FIX: Unhandled event: ", event::class.simpleName)
            }
        }
    }
}
