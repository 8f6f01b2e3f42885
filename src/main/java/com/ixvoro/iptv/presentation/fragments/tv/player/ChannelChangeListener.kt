/*
 * Reacts to a change of the playing channel by syncing the player view's favourite icon and its
 * two scroll buttons with the new channel's flags.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import model.channel.CurrentPlayingChannel
import logging.AppLogger

/**
 * Обработчик изменения канала.
 * Обновляет только состояние избранного и кнопки архива. Заголовок канала
 * отрисовывается из единственного источника истины — uiState.channelInfo.
 */
private class ChannelChangeListener(private val fragment: TvChannelShowLivePlayerFragment) : Function1<CurrentPlayingChannel?, Unit> {
    override fun invoke(channel: CurrentPlayingChannel?) {
        // A null channel changes nothing, so the view keeps whatever state the previous channel
        // set.
        if (channel != null) {
            AppLogger.log("Live TV: Channel changed to '" + channel.channelName + "' (ID: " + channel.channelId + ", Number: " + channel.orderNumber + ") - UI State will update channelInfo")

            // Update favorite button state
            val isFavourite = channel.isChannelFavourite
            fragment.iptvPlayerView.updateFavouriteIcon(isFavourite)
            AppLogger.log("Live TV: Updated favorite button - $isFavourite")

            // Update rewind buttons based on archive availability
            val hasArchive = !channel.archiveUrl.isNullOrEmpty()
            // Without an archive URL, both scroll buttons are dimmed to half opacity and disabled
            // together; with one, they are fully opaque and enabled.
            val alpha = if (hasArchive) 1.0f else 0.5f
            val clickable = hasArchive

            fragment.iptvPlayerView.showScrollBackBtn.alpha = alpha
            fragment.iptvPlayerView.showScrollBackBtn.isEnabled = clickable
            fragment.iptvPlayerView.showScrollForwardBtn.alpha = alpha
            fragment.iptvPlayerView.showScrollForwardBtn.isEnabled = clickable

            AppLogger.log("Live TV: Updated rewind buttons - hasArchive: $hasArchive")

            // This only logs; no view text is set here.
            AppLogger.logInternal("Live TV: Program title placeholder: 'Текущая программа'", "/internal/message", "INTERNAL")
        }
    }
}
