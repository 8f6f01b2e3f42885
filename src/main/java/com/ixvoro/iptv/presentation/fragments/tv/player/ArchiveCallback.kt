/*
 * Handles a request from the live player to jump back in time on the current channel. It first
 * halts the live player in place. It then picks the EPG show covering the requested time from the
 * ViewModel's epgList, falling back to an exact start match and finally to a synthetic one-hour
 * show. Last, it passes the channel, the show bounds and the target time as arguments to a new
 * TvChannelShowArchivePlayerFragment. Channel, EPG and title data are read from fragment.viewModel
 * on each call, and nothing is kept between calls.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import diagnostics.DiagnosticsLogger
import diagnostics.ErrorLogger
import logging.AppLogger
import navigation.MainNavigator
import kotlin.math.abs

/**
 * Switches from live playback to the archive player at the given time, given in seconds as the
 * hourly arithmetic below assumes; with no archive URL or no MainNavigator activity it only
 * logs and stays.
 */
internal class ArchiveCallback(private val fragment: TvChannelShowLivePlayerFragment) : Function1<Long, Unit> {
    override fun invoke(timestamp: Long) {
        DiagnosticsLogger.logValue("🎬 Live TV: Received callback to switch to archive mode at time: ", timestamp, "!")

        // Останавливаем live-плеер без release, состояние ViewModel сохраняется
        val activePlayer = fragment.viewModel.player
        // Playback is halted only when the channel has a non-empty archive URL and the activity
        // can navigate, so a request that cannot leave the live screen leaves playback running.
        if (activePlayer != null && !fragment.viewModel.currentChannel.value?.archiveUrl.isNullOrEmpty() && fragment.activity is MainNavigator) {
            AppLogger.logInternal("🛑 Live TV: ПОЛНАЯ остановка live player before archive transition", "/internal/message", "INTERNAL")
            try {
                // The stop, pause and clearOutput sequence keeps the player object in the
                // ViewModel. Any exception is only logged, and navigation below still goes ahead.
                activePlayer.player.stop()
                activePlayer.pause()
                activePlayer.clearOutput()
                AppLogger.logInternal("✅ Live TV: Player приостановлен БЕЗ release (бесшовный переход)", "/internal/message", "INTERNAL")

                AppLogger.logInternal("✅ Live TV: ViewModel state preserved (быстрое восстановление)", "/internal/message", "INTERNAL")
            } catch (e: Exception) {
                ErrorLogger.logError("❌ Live TV: Error pausing player: ", e.message)
            }
        }

        // The channel is read again here; a null channel or a null archive URL skips straight to
        // the failure log at the end.
        val currentChannel = fragment.viewModel.currentChannel.value
        val archiveUrl = currentChannel?.archiveUrl
        var navigated = false
        if (currentChannel != null && archiveUrl != null) {
            AppLogger.log("🔄 Live TV: goToArchiveMode called with URL: $archiveUrl, targetTime: $timestamp")

            // An empty URL returns before navigation; the live player was not stopped above.
            if (archiveUrl.isEmpty()) {
                AppLogger.logInternal("❌ Live TV: Archive mode blocked - no archive available for current channel", "/internal/message", "INTERNAL")
                // This early return also skips the final "No archive URL" log, so only the blocked
                // message is written.
                return
            }

            // Ищем передачу, которая шла в момент timestamp (время окончания не включается)
            val viewModel = fragment.viewModel
            AppLogger.log("🔍 Live TV: getCurrentShowForArchive - target time: $timestamp, EPG items: ${viewModel.epgList.size}")
            // Example: with shows 100–200 and 200–300, a timestamp of 200 selects the second show.
            // If shows overlap, the first matching element of epgList wins.
            var currentShow: TvShowDTO? = viewModel.epgList.firstOrNull { show ->
                val matches = timestamp >= show.startTimeShift && timestamp < show.endTimeShift
                if (matches) {
                    AppLogger.log("✅ Live TV: Found show for archive: '${show.title}' (${show.startTimeShift} - ${show.endTimeShift})")
                }
                matches
            }
            if (currentShow == null) {
                DiagnosticsLogger.logValue("❌ Live TV: No EPG show found for timestamp ", timestamp, " (excluding end time)")
                // Any show with start below end that begins at timestamp was already matched
                // above, so this search can only catch a show whose endTimeShift is not after its
                // startTimeShift.
                val exactMatch = viewModel.epgList.firstOrNull { it.startTimeShift == timestamp }
                if (exactMatch != null) {
                    AppLogger.log("✅ Live TV: Found exact start time match: '${exactMatch.title}' (${exactMatch.startTimeShift} - ${exactMatch.endTimeShift})")
                    currentShow = exactMatch
                } else {
                    // Передачи, начало или конец которых ближе минуты к timestamp
                    val nearShows = viewModel.epgList.filter {
                        abs(it.startTimeShift - timestamp) < 60L || abs(it.endTimeShift - timestamp) < 60L
                    }
                    // These shows are only logged and none is chosen, so currentShow stays null
                    // and the hourly fallback below applies.
                    for (show in nearShows) {
                        AppLogger.log("  Near target: '${show.title}' (${show.startTimeShift} - ${show.endTimeShift})")
                    }
                }
            }

            val channelId = currentChannel.channelId
            if (currentShow == null) {
                // Запасной вариант: часовой интервал вокруг timestamp
                val programTitle = fragment.viewModel.uiState.value.currentProgramTittle
                // Keeps the text before the first space, or the whole title when it has no space;
                // for example, "Evening News" becomes "Evening".
                val fallbackTitle = programTitle.substringBefore(" ", programTitle)
                val nowSeconds = System.currentTimeMillis() / 1000
                val currentHourStart = nowSeconds / 3600 * 3600
                // For a non-negative timestamp both branches yield the start of the hour that
                // contains it: timestamp 7265 gives start 7200 and end 10800.
                val showStartTimestamp = if (timestamp >= currentHourStart && timestamp < currentHourStart + 3600L) {
                    currentHourStart
                } else {
                    timestamp / 3600 * 3600
                }
                val showEndTimestamp = 3600L + showStartTimestamp
                AppLogger.log("🔄 Live TV: ИСПРАВЛЕНО fallback EPG - show: '$fallbackTitle', start: $showStartTimestamp, end: $showEndTimestamp, targetTime: $timestamp")
                AppLogger.log("🔄 Live TV: Calculated from hourly boundaries - current: $nowSeconds, hourlyStart: $currentHourStart")
                currentShow = TvShowDTO(channelId.toString(), showStartTimestamp, showEndTimestamp, fallbackTitle, false, "", false)
            }

            // Navigation happens only in this branch, so navigated stays false when the activity
            // is missing or is not a MainNavigator.
            val navigator = fragment.activity as? MainNavigator
            if (navigator != null) {
                val channelName = currentChannel.channelName
                val currentShowTitle = currentShow.title

                AppLogger.log("🎬 Live TV: Navigating to archive player - show: '$currentShowTitle', targetTime: $timestamp")

                // The safe cast above only checks MainNavigator; this hard cast throws if the
                // activity is not a MainActivity.
                val mainActivity = navigator as MainActivity
                val archiveFragment: Fragment = TvChannelShowArchivePlayerFragment()

                val bundle = Bundle()
                // EXTRA_TARGET_TIME carries the requested time separately from the show bounds
                // taken from currentShow.
                bundle.putString("EXTRA_ARCHIVE_URL", archiveUrl)
                bundle.putString("EXTRA_CURRENT_CHANNEL_NAME", channelName)
                bundle.putString("EXTRA_CURRENT_SHOW_TITTLE", currentShowTitle)
                bundle.putLong("EXTRA_CURRENT_SHOW_START_TIMESTAMP", currentShow.startTimeShift)
                bundle.putLong("EXTRA_CURRENT_SHOW_END_TIMESTAMP", currentShow.endTimeShift)
                bundle.putLong("EXTRA_TARGET_TIME", timestamp)
                bundle.putInt("EXTRA_CHANNEL_ID", channelId)
                archiveFragment.arguments = bundle

                mainActivity.replaceFragment(archiveFragment)
                navigated = true
            }
        }

        // Reached when no navigation ran: a null channel, a null archive URL, or an activity that
        // is not a MainNavigator.
        if (!navigated) {
            AppLogger.logInternal("❌ Live TV: No archive URL available", "/internal/message", "INTERNAL")
        }
    }
}
