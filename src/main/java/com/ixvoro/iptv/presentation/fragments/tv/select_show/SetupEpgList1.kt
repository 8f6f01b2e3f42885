/*
 * Handles a click on a programme in the EPG list. It refreshes the details pane through the
 * fragment, then decides from the show's recorded flag and the selected channel's archive URL
 * template whether the programme can be played. If it can, it builds an archive URL and swaps in
 * the archive player fragment through MainActivity. The start time comes from the show's
 * startTimeShift, or from its HH:mm start time placed on today's date when that is not positive;
 * the duration is the show's end minus its start, or one hour. Programmes that cannot be played
 * are only logged.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowArchivePlayerFragment
import epg.serializer.TvChannelTvShowDTO
import logging.AppLogger

class SetupEpgList1(private val fragment: TvChannelShowLiveSelectFragment) : (TvChannelTvShowDTO) -> Unit {
    override fun invoke(tvShow: TvChannelTvShowDTO) {
        // Update description on short click too
        fragment.showProgramDetails(tvShow)

        val isRecorded = tvShow.isRecorded
        val isCurrent = tvShow.isCurrent
        val archiveUrlTemplate = fragment.selectedChannel?.entity?.archive?.urlTemplate
        // An empty template counts the same as a missing one, so a channel with a blank archive
        // URL is treated as having no archive.
        val hasArchive = !archiveUrlTemplate.isNullOrEmpty()

        // Program is available if it's recorded AND has archive
        val canPlay = isRecorded && hasArchive

        // Branches are tried in order, so a current, recorded show on a channel without archive
        // falls through to the "REC but NO ARCHIVE" case. Only the logged status text depends on
        // this; canPlay is computed separately above.
        val programStatus = when {
            isCurrent && isRecorded && hasArchive -> "LIVE+REC (playable)"
            isCurrent && !isRecorded -> "LIVE (not playable)"
            isRecorded && hasArchive -> "REC (playable)"
            isRecorded && !hasArchive -> "REC but NO ARCHIVE (not playable)"
            else -> "FUTURE (not playable)"
        }
        AppLogger.log("🔍 EPG: canPlayProgram('${tvShow.title}') - status: $programStatus, hasArchive: $hasArchive, result: $canPlay")


        if (canPlay) {
            AppLogger.log("✅ EPG List: Program '${tvShow.title}' is available - starting archive playback")
            AppLogger.log("Starting archive playback for: ${tvShow.title}")

            val channel = fragment.selectedChannel
            val archiveUrlTemplate = channel?.entity?.archive?.urlTemplate

            if (archiveUrlTemplate == null) {
                AppLogger.logWithType(
                    "No archive available for this channel",
                    "/internal/message",
                    "INTERNAL"
                )
            } else {
                // Parse program start time and duration
                val archiveTemplate = channel!!.entity.archive?.urlTemplate ?: ""

                // Prefer the exact start timestamp from the TvShow object
                val startTimestamp = if (tvShow.startTimeShift > 0) {
                    // Direct access to startTimeShift from TvShow object
                    AppLogger.log("✅ Archive: Using real timestamp from EPG: ${tvShow.startTimeShift}")
                    tvShow.startTimeShift
                } else {
                    // Fallback for programs loaded without timestamps
                    AppLogger.logWithType(
                        "⚠️ Archive: No timestamp in TvShow, parsing HH:mm format",
                        "/internal/message",
                        "INTERNAL"
                    )
                    // For a start time of "20:30" the calendar is set to today at 20:30:00 local
                    // time and converted to epoch seconds. An unparsable start time makes the
                    // whole block yield the current time in seconds.
                    try {
                        val formatter =
                            java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        val programTime = formatter.parse(tvShow.startTime)
                        val calendar = java.util.Calendar.getInstance()
                        calendar.timeInMillis = System.currentTimeMillis()
                        calendar.set(java.util.Calendar.HOUR_OF_DAY, programTime?.hours ?: 0)
                        calendar.set(java.util.Calendar.MINUTE, programTime?.minutes ?: 0)
                        calendar.set(java.util.Calendar.SECOND, 0)
                        calendar.timeInMillis / 1000
                    } catch (e: Exception) {
                        System.currentTimeMillis() / 1000
                    }
                }

                // Get duration from TvShow timestamps or use default 1 hour
                val duration = if (tvShow.endTimeShift > tvShow.startTimeShift) {
                    // Example: startTimeShift 1000 and endTimeShift 2800 give 1800 seconds. An end
                    // at or before the start, including both being zero, gives the 3600-second
                    // default.
                    tvShow.endTimeShift - tvShow.startTimeShift
                } else {
                    3600L // 1 hour default
                }

                AppLogger.log("📅 Archive: Program time - start: $startTimestamp, duration: ${duration}s (${duration / 60}min)")

                // The template holds literal ${start} and ${duration} placeholders, filled with
                // epoch seconds and a length in seconds; with start 1000 and duration 1800 the URL
                // carries 1000 and 1800 in those places.
                val archiveUrl = archiveTemplate.replace("\${start}", startTimestamp.toString())
                    .replace("\${duration}", duration.toString())

                // Start archive player instead of regular TV player
                val mainActivity = fragment.activity as? MainActivity
                // If the hosting activity is not a MainActivity nothing is opened, but the
                // "started" line below is still logged.
                if (mainActivity != null) {
                    val archiveFragment = TvChannelShowArchivePlayerFragment()
                    val args = android.os.Bundle()
                    args.putString("EXTRA_ARCHIVE_URL", archiveUrl)

                    // Pass channel and show metadata to the archive player
                    val channelName = channel.entity.title ?: "Неизвестный канал"
                    // Falls back to channel id 1 when the entity has no id.
                    val channelId = channel.entity.id?.toInt() ?: 1
                    args.putString("EXTRA_CURRENT_CHANNEL_NAME", channelName)
                    args.putString("EXTRA_CURRENT_SHOW_TITTLE", tvShow.title)
                    args.putLong("EXTRA_CURRENT_SHOW_START_TIMESTAMP", startTimestamp)
                    // The end is derived as start plus duration, so it matches the URL's time
                    // window; when the one-hour default was used it differs from the show's own
                    // endTimeShift.
                    args.putLong("EXTRA_CURRENT_SHOW_END_TIMESTAMP", startTimestamp + duration)
                    // Target time is the show's start
                    args.putLong("EXTRA_TARGET_TIME", startTimestamp)
                    args.putInt("EXTRA_CHANNEL_ID", channelId)

                    archiveFragment.arguments = args
                    mainActivity.replaceFragment(archiveFragment)

                    AppLogger.log("🎬 Navigating to ARCHIVE player (not live) with URL: $archiveUrl")
                }

                AppLogger.log("Archive playback started: $archiveUrl")
            }
        } else {
            AppLogger.log("❌ EPG List: Program '${tvShow.title}' is not available for playback")
        }
    }
}
