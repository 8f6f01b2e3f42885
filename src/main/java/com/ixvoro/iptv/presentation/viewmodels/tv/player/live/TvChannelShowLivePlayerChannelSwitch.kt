/*
 * Switches live playback to the channel with the given order number: it looks the channel up in
 * ChannelStore, resets the UI state, fetches its EPG, builds a CurrentPlayingChannel and passes it
 * to loadChannel, then shows the toolbar. Every failure is logged and swallowed rather than
 * rethrown.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import channels.ChannelStore
import logging.AppLogger
import model.channel.CurrentPlayingChannel

internal suspend fun TvChannelShowLivePlayerViewModel.switchToTvChannelWithSpecifiedNumber(
    channelNumber: Int
) {
    // Simple switching for Live TV
    try {
        // A null result means no channel has this number, which is handled by the else branch.
        val channelFromStore = channels.ChannelStore.findChannelByOrderNumber(channelNumber)
        if (channelFromStore != null) {
            val channelEntity = channelFromStore.entity
            AppLogger.logMessage("✅ Live TV: Found channel ${channelEntity.title} for number $channelNumber")

            // Reset UI state
            resetChannelState()

            // Load EPG for the channel
            val epgList = try {
                // When the entity has no id, the typed number is used instead, for example channel
                // 5 with a null id loads EPG for id 5; the channel id and the favourite check
                // below use the same fallback.
                tvRepository.loadEpgForSpecificChannel(channelEntity.id ?: channelNumber)
            } catch (e: Exception) {
                AppLogger.logMessage("⚠️ Live TV: Failed to load EPG for channel $channelNumber: ${e.message}")
                // An EPG failure does not abort the switch; the channel still plays with an empty
                // programme list.
                emptyList()
            }

            // Create the current playing channel model for the entity
            val channel = CurrentPlayingChannel(
                /* channelId = */ channelEntity.id ?: channelNumber,
                /* orderNumber = */ channelNumber,
                /* channelName = */ channelEntity.title ?: "Канал $channelNumber",
                /* channelUrl = */ channelEntity.url ?: "",
                /* archiveUrl = */ channelEntity.archive?.url ?: "",
                /* isAdult = */ channelEntity.adult == 1,
                /* isChannelFavourite = */ tvRepository.isCurrentChannelFavourite(
                    channelEntity.id ?: channelNumber
                )
            )
            
            // Load the channel with epgList
            loadChannel(channel.channelUrl, channel, epgList)
            
            // Show toolbar after successful channel switch
            setToolbarVisibility()
            AppLogger.logInternal(
                message = "✅ Live TV: Toolbar shown after digit channel switch",
                path = "/internal/message",
                type = "INTERNAL"
            )
        } else {
            // Nothing is reset or loaded here, so the current channel keeps playing.
            AppLogger.logMessage("❌ Live TV: Channel $channelNumber not found")
        }
    } catch (e: Exception) {
        // This catch covers the whole switch, so an error after resetChannelState leaves the state
        // already reset.
        AppLogger.logMessage("❌ Live TV: Error switching to channel $channelNumber: ${e.message}")
    }
}
