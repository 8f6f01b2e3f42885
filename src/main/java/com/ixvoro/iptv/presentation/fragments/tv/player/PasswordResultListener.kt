/*
 * Acts on the outcome of the password dialog for an adult channel. On success it builds a
 * CurrentPlayingChannel from two sources. The dialog's arguments give the URL, id, title and EPG
 * list, and the live fragment's arguments give the order number, the archive URL and the adult and
 * favourite flags. It then attaches the player and loads the channel. On failure it navigates
 * back.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import model.channel.CurrentPlayingChannel
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import diagnostics.ErrorLogger
import logging.AppLogger

private class PasswordResultListener(
    private val dialog: PasswordDialogFragment,
    private val fragment: TvChannelShowLivePlayerFragment
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            // Пароль введен правильно - проверяем наличие данных и загружаем канал
            val loadedBundle = dialog.arguments
            // If the dialog has no arguments, or its URL is missing or empty, a correct password
            // leads to no load and no navigation.
            if (loadedBundle != null) {
                val url = loadedBundle.getString("EXTRA_URL") ?: ""
                val channelId = loadedBundle.getInt("EXTRA_CHANNEL_ID", 1)

                val buildString = loadedBundle.getString("EXTRA_CHANNEL_TITLE")
                // The title is taken from EXTRA_CHANNEL_TITLE first, then from
                // EXTRA_CURRENT_CHANNEL_NAME, then from the fixed placeholder.
                val channelTitle = if (buildString != null) {
                    buildString
                } else {
                    loadedBundle.getString("EXTRA_CURRENT_CHANNEL_NAME") ?: "Неизвестный канал"
                }

                // Безопасно преобразуем список EPG из Bundle
                val parcelableArray = loadedBundle.getParcelableArray("EXTRA_TODAY_EPG_LIST")
                val todayEpgList: List<TvShowDTO> = if ((parcelableArray != null))
                    // Elements that are not TvShowDTO are dropped instead of failing a cast.
                    parcelableArray.filterIsInstance<TvShowDTO>()
                else
                    emptyList()
                if (url.isNotEmpty()) {
                    // Проверяем состояние плеера перед использованием
                    val viewModel = fragment.viewModel
                    // The player is re-created when the ViewModel no longer holds one, so that the
                    // attach below has a player to bind.
                    if (viewModel.player == null) {
                        AppLogger.logInternal("🔄 Live TV: Player is null, recreating...", "/internal/message", "INTERNAL")
                        viewModel.initPlayer()
                    }

                    ErrorLogger.logError("🔐 Live TV: Loading adult channel after password validation - '", channelTitle, "'")

                    // Берем сохраненное значение isAdult из аргументов
                    val savedIsAdult = fragment.arguments?.getBoolean("EXTRA_CHANNEL_ADULT", false) ?: false

                    // Attaching must precede loadChannel so the player has a view to render into.
                    fragment.attachPlayer() // Привязываем плеер к View для медиа контента
                    // Берем номер канала из аргументов (с fallback на channelId)
                    val channelNumberFromArgs = fragment.arguments?.getInt("EXTRA_CHANNEL_NUMBER", 0) ?: 0
                    // Example: with EXTRA_CHANNEL_NUMBER absent (read as 0) and channelId 42, the
                    // order number becomes 42; with 7 it becomes 7.
                    val correctOrderNumber = if (channelNumberFromArgs > 0) channelNumberFromArgs
                    else channelId

                    val tempChannel = CurrentPlayingChannel(
                        channelId,                                                                // channelId
                        correctOrderNumber,                                                       // orderNumber
                        channelTitle,                                                             // channelName
                        url,                                                                      // channelUrl
                        fragment.arguments?.getString("EXTRA_ARCHIVE_URL"),                       // archiveUrl
                        savedIsAdult,                                                             // isAdult
                        fragment.arguments?.getBoolean("EXTRA_CHANNEL_FAVOURITE", false) ?: false // favourite
                    )
                    // Обновляем название канала
                    fragment.iptvPlayerView.updateChannelTitle(channelTitle)
                    AppLogger.log("Live TV: Updated channel title to: '$channelTitle'")
                    // Загружаем канал с данными EPG
                    fragment.viewModel.loadChannel(url, tempChannel, todayEpgList)

                    // Показываем toolbar через ViewModel
                    fragment.viewModel.setToolbarVisibility()
                    AppLogger.logInternal("🔐 Live TV: Adult channel toolbar shown via ViewModel - auto-hide timer started", "/internal/message", "INTERNAL")

                    // An empty EPG list from the dialog triggers a repository load by channelId,
                    // issued after loadChannel has already been called with the empty list.
                    if (todayEpgList.isEmpty()) {
                        AppLogger.log("🔍 Live TV: EPG data empty, loading from repository for channel $channelId")
                        fragment.viewModel.loadEpgInfo(channelId)
                    }

                    ErrorLogger.logError("✅ Live TV: Adult channel '", channelTitle, "' loaded successfully after password validation")
                }
            }
        } else {
            // Пароль неправильный - возвращаемся назад
            dialog.activity?.onBackPressed()
        }
    }
}
