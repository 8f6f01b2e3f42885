package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import com.ixvoro.iptv.framework.data.enums.TvSortType
import logging.AppLogger
import diagnostics.ErrorLogger
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO

/**
 * Загружает EPG информацию для канала
 */
private suspend fun TvChannelShowLivePlayerViewModel.loadEpgInfoBody(channelId: Int, limit: Int, sortType: TvSortType) {
        try {
            AppLogger.logWarning("🔍 Live TV: loadEpgInfo called for channel $channelId")

            // A failure here is only logged by the catch below.
            val epgInfo = tvRepository.getEpgForPlayingChannel(channelId)

            // Обновляем состояние
            currentShowState.value = epgInfo

            // currentShowState is already null at this point; epgList keeps the previous channel's
            // programs.
            if (epgInfo == null) {
                AppLogger.logInternal("❌ Live TV: EPG info is null")
                return
            }

            epgList = epgInfo.todayEpg as List<TvShowDTO>
            AppLogger.logWarning("✅ Live TV: EPG loaded from repository - ${epgInfo.todayEpg.size} programs")

            // Детальное логирование информации о передачах
            val programsWithInfo = epgInfo.todayEpg.count { !it.info.isBlank() }
            AppLogger.logWarning("📝 Live TV: EPG programs with info: $programsWithInfo / ${epgInfo.todayEpg.size}")

            // Логируем первые 3 программы для проверки
            epgInfo.todayEpg.take(3).forEach { program ->
                val infoPreview = if (program.info.length > 30) {
                    "${program.info.take(30)}..."
                } else program.info
                AppLogger.logWarning("📝 Live TV: Program '${program.title}' info: '$infoPreview'")
            }

            // Принудительно обновляем прогресс после загрузки EPG
            updateCurrentProgram()

            // Диагностика состояния UI после загрузки EPG
            AppLogger.logInternal("🔄 Live TV: Forcing UI state update after EPG load")

            // Логируем текущее состояние UI после обновления
            val currentState = uiState.value
            AppLogger.logWarning("📊 UI State after EPG: fromStartShowTime=${currentState.fromStartShowTime}, toEndShowTime=${currentState.toEndShowTime}, timeBarProgress=${currentState.timeBarProgress}")
        } catch (e: Exception) {
            // Any failure ends here; state set before the throw stays in place.
            ErrorLogger.logError("❌ Live TV: Error loading EPG - ", e.message)
        }
    }
