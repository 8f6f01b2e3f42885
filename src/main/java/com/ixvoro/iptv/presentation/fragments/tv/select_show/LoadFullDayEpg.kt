/*
 * Loads a channel's programme guide and hands today's entries to the fragment's UI. It first asks
 * TvRepositoryImpl for all shows by channel id and epgId. If that returns nothing, it queries the
 * EPG Retrofit API with variants of the channel title and stops at the first non-empty response.
 * Results pass through filterTodayPrograms and are posted to the UI thread as ShowListRunnable, or
 * as EmptyListRunnable when nothing is found or an exception is thrown. Posting happens only while
 * the fragment is attached and isChannelResultCurrent still accepts the channel, and as a suspend
 * function it must run in a coroutine.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import com.ixvoro.iptv.framework.data.repository.tv.TvRepositoryImpl
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import logging.AppLogger
import app.tv.model.TvChannelsOrderedDto
import app.tvselect.EmptyListRunnable
import app.tvselect.ShowListRunnable

/**
 * Load full day EPG for channel
 */
suspend fun loadFullDayEpg(
    fragment: TvChannelShowLiveSelectFragment,
    channelEntry: TvChannelsOrderedDto,
    epgId: String,
    channelNumber: Int?
) {
    try {
        // A null channel id is queried as 0.
        val channelId = channelEntry.entity.id ?: 0
        // Load EPG for the entire day
        val allPrograms = (fragment.viewModel.tvRepository as TvRepositoryImpl).getAllTvShowsForChannel(channelId, epgId)
        
        AppLogger.log("📺 EPG: Loaded ${allPrograms.size} programs for channel ${channelEntry.entity.title} (ID: $channelId)")

        // Returns here even when the today filter leaves no programmes. Alternatives are tried
        // only when the repository returned an empty list.
        if (allPrograms.isNotEmpty()) {
            // Filter programs for today
            val todayPrograms = filterTodayPrograms(fragment, allPrograms)
            AppLogger.log("📺 EPG: Filtered ${todayPrograms.size} programs for today")

            if (fragment.isAdded && fragment.activity != null) {
                // Drops stale results when the user moved to another channel while loading.
                if (isChannelResultCurrent(fragment, channelNumber, channelEntry)) {
                    fragment.activity?.runOnUiThread(ShowListRunnable(fragment, todayPrograms, channelNumber, channelEntry, 1))
                }
            }
            return
        }

        // Example: "Sport HD (+2)" yields "Sport HD (+2)", "Sport (+2)", "Sport HD" and "Sport"
        // after distinct removes repeats. A null title yields an empty list, so the loop is
        // skipped.
        val alternativeEpgIds = listOf(
            channelEntry.entity.title,
            channelEntry.entity.title?.let { it.replace(" HD", "") },
            channelEntry.entity.title?.let { it.replace(" (+2)", "") },
            channelEntry.entity.title?.let { it.replace(" (+4)", "") },
            channelEntry.entity.title?.let { it.replace(" (+6)", "") },
            channelEntry.entity.title?.split(" ")?.first()
        ).filterNotNull().distinct()

        AppLogger.log("🔍 EPG: No data for main epgId, trying alternatives: $alternativeEpgIds")

        for (altEpgId in alternativeEpgIds) {
            // Each candidate has its own try, so one failed request does not stop the remaining
            // ones.
            try {
                AppLogger.log("🔍 EPG: Trying alternative epgId: '$altEpgId'")
                val response = NetworkUtils._epgRetrofitAPI.getEpg(altEpgId, null, null, null, null, null, null, null, null)
                if (response.epg_data.isNotEmpty()) {
                    // Every converted show carries the alternative id that matched as its id
                    // field.
                    val convertedShows = response.epg_data.map { epgNowNext ->
                        TvShowDTO(altEpgId, epgNowNext.time, epgNowNext.time_to, epgNowNext.name, false, epgNowNext.descr, false)
                    }
                    AppLogger.log("✅ EPG: Found ${convertedShows.size} programs using alternative epgId: '$altEpgId'")
                    val todayPrograms = filterTodayPrograms(fragment, convertedShows)
                    if (fragment.isAdded && fragment.activity != null && isChannelResultCurrent(fragment, channelNumber, channelEntry)) {
                        fragment.activity?.runOnUiThread(ShowListRunnable(fragment, todayPrograms, channelNumber, channelEntry, 0))
                    }
                    return
                }
            } catch (e: Exception) {
                AppLogger.log("🔍 EPG: Alternative epgId '$altEpgId' failed: ${e.message}")
            }
        }

        AppLogger.log("❌ EPG: No EPG data found for channel '${channelEntry.entity.title}' with any epgId")
        // Reached when every alternative returned empty data or threw an exception.
        if (fragment.isAdded && fragment.activity != null && isChannelResultCurrent(fragment, channelNumber, channelEntry)) {
            fragment.activity?.runOnUiThread(EmptyListRunnable(fragment, channelNumber, channelEntry, 0))
        }

    } catch (e: Exception) {
        // Catches failures from the repository call, filtering or title handling. Per-alternative
        // network errors are caught inside the loop instead.
        AppLogger.log("❌ EPG: Error loading full day EPG: ${e.message}")
        if (fragment.isAdded && fragment.activity != null && isChannelResultCurrent(fragment, channelNumber, channelEntry)) {
            fragment.activity?.runOnUiThread(EmptyListRunnable(fragment, channelNumber, channelEntry, 1))
        }
    }
}
