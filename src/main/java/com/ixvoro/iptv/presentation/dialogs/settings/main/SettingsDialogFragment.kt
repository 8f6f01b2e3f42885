package com.ixvoro.iptv.presentation.dialogs.settings.main

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment
import kotlinx.coroutines.launch
import logging.AppLogger
import networkdialogs.NetworkSettingsListDialog
import settingsdialogs.DeviceInfoDialog
import app.dialogs.LocalizationSettingsFragment
import app.dialogs.ParentalControlDialog
import app.dialogs.PlaybackSettingsDialogFragment
import app.dialogs.PortalRestartDialog
import app.dialogs.SettingsFragment
import app.dialogs.StylizationDialogFragment
import app.dialogs.TimeShiftSettingsFragment
import app.dialogs.VideoSettingsDialogFragment
import settings.dto.SettingsListItem

class SettingsDialogFragment : Fragment() {

    private lateinit var updateManager: UpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateManager = UpdateManager(requireContext())
    }

    /**
     * Matching is on the exact Russian title text, so renaming an item silently routes it to the
     * "in development" toast.
     */
    private fun settingsItemClickListener(item: SettingsListItem) {
        when (val title = item.title) {
            "Состояние сети" -> NetworkSettingsListDialog().show(parentFragmentManager, "NetworkSettingsListDialog")
            "Информация по устройству" -> DeviceInfoDialog().show(parentFragmentManager, "DeviceInfoDialog")
            "Родительское" -> ParentalControlDialog().show(parentFragmentManager, "ParentalDialog")
            "Воспроизведение" -> PlaybackSettingsDialogFragment().show(parentFragmentManager, "PlaybackDialog")
            "Перезапуск портала" -> PortalRestartDialog().show(parentFragmentManager, "RestartDialog")
            "Локальный TimeShift" -> TimeShiftSettingsFragment().show(parentFragmentManager, "LocalTimeShiftDialog")
            "Обновление ПО" -> {
                // Shown before the coroutine starts so the click gets feedback while the network
                // check runs.
                Toast.makeText(requireContext(), "Проверка обновлений...", Toast.LENGTH_SHORT).show()

                // Bound to this fragment's lifecycle; the check is cancelled if the fragment is
                // destroyed.
                lifecycleScope.launch {
                    checkForUpdatesManually()
                }
            }
            "Видео" -> VideoSettingsDialogFragment().show(parentFragmentManager, "VideoDialog")
            "Стилизация" -> StylizationDialogFragment().show(parentFragmentManager, "StylizationDialog")
            "Расширенные настройки" -> SettingsFragment().show(parentFragmentManager, "AdvancedDialog")
            "Локализация" -> LocalizationSettingsFragment().show(parentFragmentManager, "LocalizationDialog")
            else -> Toast.makeText(requireContext(), "Диалог '$title' в процессе разработки", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks for updates on request and offers the update dialog when a newer version exists.
     */
    private suspend fun checkForUpdatesManually() {
        try {
            // Clear cached update data before checking
            updateManager.clearCache()

            val updateInfo = updateManager.checkForUpdates()

            // A null result means no newer version is available.
            if (updateInfo != null) {
                AppLogger.log("Settings: Update available - v${updateInfo.versionName}")

                val updateDialog = UpdateAvailableDialogFragment()
                updateDialog.updateInfo = updateInfo

                // Download runs in lifecycleScope, so leaving the fragment cancels it.
                updateDialog.onUpdateClick = {
                    lifecycleScope.launch {
                        try {
                            updateManager.downloadAndInstall(
                                updateInfo,
                                onProgress = { progress ->
                                    lifecycleScope.launch {
                                        updateDialog.showDownloadProgress(progress)
                                    }
                                })
                        } catch (e: Exception) {
                            AppLogger.log("Settings: Update failed - ${e.message}")
                            Toast.makeText(
                                requireContext(),
                                "Ошибка обновления: ${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                updateDialog.show(parentFragmentManager, "UpdateAvailableDialog")

            } else {
                AppLogger.logEvent("Settings: No updates available", "/internal/message", "INTERNAL")
                Toast.makeText(
                    requireContext(),
                    "Обновлений нет. Установлена последняя версия.",
                    Toast.LENGTH_SHORT
                ).show()
            }

        } catch (e: Exception) {
            AppLogger.log("Settings: Error checking updates - ${e.message}")
            Toast.makeText(
                requireContext(),
                "Ошибка проверки: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
