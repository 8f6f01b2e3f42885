/*
 * Flips the favourite flag of the current channel: the in-memory channel state is updated first,
 * then the database call gets the previous state and the channel id.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import logging.AppLogger
import model.channel.CurrentPlayingChannel

internal suspend fun TvChannelShowLivePlayerViewModel.handleTvChannelToggleFavouriteEvent1() {
    try {
        val currentChannelValue = currentChannelState.value ?: run {
            AppLogger.logTo("❌ Live TV: No current channel to toggle favourite", "/internal/message", "INTERNAL")
            return
        }

        val previousFavouriteState = currentChannelValue.isChannelFavourite
        // The state changes before the database call, so if that call throws, the catch only logs
        // and the flipped flag stays in memory.
        currentChannelState.value = CurrentPlayingChannel.withChannelFavourite(currentChannelValue, !previousFavouriteState)

        toggleTvChannelIsFavoriteInDb(previousFavouriteState, currentChannelValue.channelId)

        AppLogger.log("✅ Live TV: Channel favourite status toggled - ${!previousFavouriteState}, UI will update immediately")
    } catch (e: Exception) {
        AppLogger.e("❌ Live TV: Error toggling channel favourite: ${e.message}")
    }
}
