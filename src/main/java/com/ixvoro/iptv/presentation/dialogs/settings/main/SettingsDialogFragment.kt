/*
 * Shows a fixed list of settings entries in a D-pad driven vertical grid and opens a separate
 * dialog for each entry that is chosen. onCreate builds the UpdateManager, and onCreateView binds
 * the list to an adapter whose clicks go to settingsItemClickListener. That listener picks a
 * branch by the entry's title text. The update entry instead runs checkForUpdatesManually in
 * lifecycleScope. When a newer version is found, that check shows an update dialog whose click
 * starts a download and forwards progress to the same dialog.
 */
package com.ixvoro.iptv.presentation.dialogs.settings.main

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.AppLogger
import app.dialogs.DeviceInfoDialogFragment
import app.dialogs2.NetworkStateDialogFragment
import app.series.ui.TrackListAdapter
import app.settings.fragment.HiltBaseFragment
import channel.archive.ui.DpadKeyListener
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.LocalizationSettingsFragment
import app.dialogs.ParentalControlDialog
import app.dialogs.PlaybackSettingsDialogFragment
import app.dialogs.PortalRestartDialog
import app.dialogs.SettingsFragment
import app.dialogs.StylizationDialogFragment
import app.dialogs.TimeShiftSettingsFragment
import app.dialogs.VideoSettingsDialogFragment
import settings.dto.SettingsListItem

/**
 * Settings menu with fixed entries. Each entry's id is what the click listener can tell entries
 * apart by, so ids must stay unique when entries are reordered.
 */
@AndroidEntryPoint
class SettingsDialogFragment : HiltBaseFragment() {
    companion object {
        // Read by listeners before they handle an event
        const val INIT_MARKER = 0
    }

    /**
     * List order is display order, and the ids are not sequential: 9, 10 and 11 come before 5.
     * Clicks are dispatched by title, so renaming an entry here needs the same change in
     * settingsItemClickListener.
     */
    @JvmField
    val items: List<SettingsListItem> = listOf(SettingsListItem(1, "Родительское", R.drawable.ic_settings_parent), SettingsListItem(2, "Локализация", R.drawable.ic_settings_local), SettingsListItem(3, "Видео", R.drawable.ic_settings_video), SettingsListItem(4, "Воспроизведение", R.drawable.ic_settings_video), SettingsListItem(9, "Локальный TimeShift", R.drawable.ic_settings_restart), SettingsListItem(10, "Стилизация", R.drawable.ic_settings_local), SettingsListItem(11, "Расширенные настройки", R.drawable.ic_settings_info), SettingsListItem(5, "Информация по устройству", R.drawable.ic_settings_info), SettingsListItem(6, "Обновление ПО", R.drawable.ic_settings_update), SettingsListItem(7, "Перезапуск портала", R.drawable.ic_settings_restart), SettingsListItem(8, "Состояние сети", R.drawable.ic_settings_update))
    lateinit var verticalGrid: VerticalGridView
    @JvmField
    var updater: UpdateManager? = null

    /**
     * Created in onCreate and used by both the manual check and the download, so it must not be
     * read before onCreate runs.
     */
    private lateinit var updateManager: UpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateManager = UpdateManager(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ColorDrawable(0) is fully transparent. When there is no dialog or window, this line does
        // nothing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val view = inflater.inflate(R.layout.settings_dialog_fragment, container, false)
        verticalGrid = view.findViewById(R.id.settingsDialogFragment_List_GridView)

        // The cast holds because items contains only SettingsListItem values.
        val adapter = TrackListAdapter(items, { item: Any? -> settingsItemClickListener(item as SettingsListItem) }, 2)
        verticalGrid.adapter = adapter
        verticalGrid.requestFocus()
        verticalGrid.setOnKeyListener(DpadKeyListener(4, this))
        return view
    }

    /**
     * Each of the eleven titles in items has its own branch, so the else toast is reached only by
     * a title added to items without a matching branch. Each branch shows a new dialog on the
     * parent fragment manager under its own tag.
     */
    private fun settingsItemClickListener(item: SettingsListItem) {
        when (val title = item.title) {
            "Состояние сети" -> NetworkStateDialogFragment().show(parentFragmentManager, "NetworkSettingsListDialog")
            "Информация по устройству" -> DeviceInfoDialogFragment().show(parentFragmentManager, "DeviceInfoDialog")
            "Родительское" -> ParentalControlDialog().show(parentFragmentManager, "ParentalDialog")
            "Воспроизведение" -> PlaybackSettingsDialogFragment().show(parentFragmentManager, "PlaybackDialog")
            "Перезапуск портала" -> PortalRestartDialog().show(parentFragmentManager, "RestartDialog")
            "Локальный TimeShift" -> TimeShiftSettingsFragment().show(parentFragmentManager, "LocalTimeShiftDialog")
            "Обновление ПО" -> {
                // The toast is shown before the suspend check starts, so the user gets feedback
                // while the network call runs.
                Toast.makeText(requireContext(), "Проверка обновлений...", Toast.LENGTH_SHORT).show()

                // lifecycleScope cancels the check if the fragment is destroyed before it
                // finishes.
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

            // A null result means no newer version was found, which leads to the else branch and
            // its toast.
            val updateInfo = updateManager.checkForUpdates()

            if (updateInfo != null) {
                AppLogger.log("Settings: Update available - v${updateInfo.versionName}")

                val updateDialog = UpdateAvailableDialogFragment()
                // updateInfo is set before show so the dialog has it when it builds its views.
                updateDialog.updateInfo = updateInfo

                // The download runs in this fragment's lifecycleScope, so it is cancelled with the
                // fragment rather than with the update dialog.
                updateDialog.onUpdateClick = {
                    lifecycleScope.launch {
                        try {
                            updateManager.downloadAndInstall(
                                updateInfo,
                                progressListener = { progress ->
                                    lifecycleScope.launch {
                                        // Each progress value is relaunched in lifecycleScope,
                                        // which runs on the main dispatcher, so the dialog's views
                                        // are updated on the UI thread.
                                        updateDialog.showDownloadProgress(progress)
                                    }
                                })
                        } catch (e: Exception) {
                            // Cancellation is rethrown so that cancelling the coroutine is not
                            // reported as a failed update.
                            if (e is CancellationException) throw e
                            AppLogger.log("Settings: Update failed - ${e.message}")
                            // If the fragment is already detached, the coroutine ends without a
                            // toast.
                            Toast.makeText(
                                context ?: return@launch,
                                "Ошибка обновления: ${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                updateDialog.show(parentFragmentManager, "UpdateAvailableDialog")

            } else {
                // Unlike the other log calls here, this one uses logEvent with a path and a type.
                AppLogger.logEvent("Settings: No updates available", "/internal/message", "INTERNAL")
                Toast.makeText(
                    requireContext(),
                    "Обновлений нет. Установлена последняя версия.",
                    Toast.LENGTH_SHORT
                ).show()
            }

        } catch (e: Exception) {
            // This catch covers the cache clear, the check and building the dialog, but not the
            // download, which has its own handler.
            if (e is CancellationException) throw e
            AppLogger.log("Settings: Error checking updates - ${e.message}")
            // A null context means the fragment is detached, so the function returns after logging
            // and shows nothing.
            Toast.makeText(
                context ?: return,
                "Ошибка проверки: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
