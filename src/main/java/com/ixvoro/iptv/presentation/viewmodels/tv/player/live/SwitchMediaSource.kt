/*
 * Points the player at a new stream and, if no EPG is held yet, fetches one for the channel and
 * pushes it into the UI state. An invalid URL or a missing player ends the call early with only a
 * log line. Player errors go to the outer catch, which clears todayEpg. Cancellation is logged and
 * rethrown. EPG fetch errors are only logged, and playback continues.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import model.channel.CurrentPlayingChannel
import app.logging.loki.SimpleLogger
import playerstate.copy

/**
 * Переключает источник медиа для плеера и загружает EPG канала.
 */
internal suspend fun TvChannelShowLivePlayerViewModel.switchMediaSource(channel: CurrentPlayingChannel, channelUrl: String) {
    try {
        AppLogger.logWarning("🔄 Live TV: Background channel loading started for: ${channel.channelName}")

        // Логируем URL адрес канала
        AppLogger.logWarning("Live TV: Loading channel '${channel.channelName}' with URL: $channelUrl")

        try {
            // Проверяем, что URL валидный
            if (channelUrl.isBlank() || !channelUrl.startsWith("http://", ignoreCase = false) && !channelUrl.startsWith("https://", ignoreCase = false)) {
                AppLogger.logWarning("❌ Live TV: Invalid channel URL: '$channelUrl' — skipping playback")
                return
            }

            // Загружаем медиа в плеер
            AppLogger.logInternal("🔄 Live TV: About to update player with new media source")

            // Reads the player once into a local, so the null check and the calls below use the
            // same instance.
            val currentPlayer = player
            if (currentPlayer == null) {
                AppLogger.logInternal("❌ Live TV: Player is NULL in loadChannel")
                return
            }

            AppLogger.logInternal("🔄 Live TV: Player found, switching to new channel (atomic)")
            currentPlayer.setMediaSource2(channelUrl)
            currentPlayer.player.prepare()
            currentPlayer.play()
            // Set only after play succeeds, so the skip check in loadChannelDebounced compares
            // against a source that actually loaded.
            currentUrl = channelUrl
            AppLogger.logInternal("✅ Live TV: Player switched to new channel successfully")
            startPositionTracking()
            AppLogger.logInternal("✅ Live TV: Position tracking started")
        } catch (e: Exception) {
            AppLogger.logWarning("❌ Live TV: Error setting media source directly: ${e.message}")
            // Rethrown so the outer catch clears todayEpg and logs the stack trace.
            throw e
        }

        // Загружаем EPG для канала (только если его ещё не загрузили)
        if (epgList.isNotEmpty()) {
            // EPG уже загружен выше, пропускаем повторный вызов
            AppLogger.logInternal("ℹ️ Live TV: loadCurrentShowFromEpg() уже вызван выше - пропускаем повторный вызов")
        } else {
            // EPG пустой - добавляем экстренную загрузку
            AppLogger.logWarning("⚠️ Live TV: EPG is empty, loading EPG for channel ${channel.channelId}")

            // Runs only when epgList is empty; a failure here is logged and does not undo the
            // channel switch.
            try {
                epgList = tvRepository.loadEpgForSpecificChannel(channel.channelId)
                // Copies the fetched list into the UI state, so epgList and todayEpg now hold the
                // same list.
                mutableUiState.update { it.copy(todayEpg = epgList) }
                updateCurrentProgram()
                SimpleLogger.logEpgRequest(channel.channelId.toString(), epgList.size) // Track emergency EPG loading
                AppLogger.logWarning("✅ Live TV: Emergency EPG loaded - ${epgList.size} programs, loadCurrentShowFromEpg() called")
            } catch (e: Exception) {
                AppLogger.logWarning("❌ Live TV: Emergency EPG loading failed: ${e.message}")
            }
        }

        AppLogger.logWarning("✅ Live TV: Channel loading completed successfully for: ${channel.channelName}")
        // Cancels the previous refresh before launching another, so epgJob tracks at most one job.
        epgJob?.cancel()
        // Launched in viewModelScope rather than as a child of this call, so cancelling the
        // caller's job does not stop it.
        epgJob = viewModelScope.launch {
            updateCurrentProgram()
        }
    } catch (e: CancellationException) {
        // Отмена загрузки канала не считается ошибкой
        AppLogger.logInternal("⏸️ Live TV: Channel loading cancelled (fast switching)")

        // Перебрасываем CancellationException дальше, чтобы корутина правильно завершилась
        throw e
    } catch (e: Exception) {
        // Очищаем EPG при ошибке загрузки
        mutableUiState.update { it.copy(todayEpg = emptyList<Any>()) }

        // Логируем только реальные ошибки загрузки канала
        AppLogger.logWarning("❌ Live TV: Error loading channel - ${e.message}")
        AppLogger.logWarning("❌ Live TV: Stack trace: ${e.stackTraceToString()}")
    }
}
