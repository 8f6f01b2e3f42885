/*
 * Handles a click on a channel item by deciding whether to open it fullscreen or only preview it.
 * The clicked item's 1-based order number picks the channel from the view model's list. Adult
 * channels open on a single click through fragment.selectChannel. Other channels open on a second
 * click on the same channel within 800 ms, or on a click on the channel that is already selected.
 * Any other click selects the channel's index so the preview plays it. For non-adult channels the
 * click time and channel are written to fragment.lastSaveTimeMs and fragment.pendingChannel, and
 * the next click is compared against them.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.View
import diagnostics.ErrorLogger
import logging.AppLogger
import app.tv.model.TvChannelToSelectDto

internal class ChannelClickListener(private val fragment: TvChannelShowLiveSelectFragment) :
    (Any?) -> Unit {
    override fun invoke(channel: Any?) {
        // A null or differently typed argument makes this cast throw, so the adapter must pass a
        // TvChannelToSelectDto.
        val channelDTO = channel as TvChannelToSelectDto
        val channels = fragment.viewModel.channels.value ?: emptyList()
        // orderNum is 1-based text, so "5" gives index 4. Non-numeric text falls back to 1, which
        // gives index 0. An index outside the list, or an empty list, makes the click do nothing.
        val channelIndex = (channelDTO.orderNum.toIntOrNull() ?: 1) - 1
        if (channelIndex >= 0 && channelIndex < channels.size) {
            val channel = channels[channelIndex]
            val currentTime = System.currentTimeMillis()
            AppLogger.debug("🎯 Channel clicked - '${channel.entity.title}'")

            // Для adult каналов всегда открываем через одиночный клик
            if (fragment.isAdultChannel(channel)) {
                AppLogger.logEvent("🔞 ADULT CHANNEL: Single click opens fullscreen directly", "/internal/message", "INTERNAL")
                fragment.selectChannel(channel)
            } else {
                // Example: a previous click at 10,000 ms and this one at 10,500 ms gives 500,
                // which counts as a double click if the ids match. A click at 10,900 ms gives 900
                // and is treated as a first click.
                val timeSinceLastClick = currentTime - fragment.lastSaveTimeMs
                val isDoubleClick = timeSinceLastClick < 800 && fragment.pendingChannel?.entity?.id == channel.entity.id
                AppLogger.debug("🎯 Time diff: ${timeSinceLastClick}ms, isDoubleClick: $isDoubleClick")
                if (isDoubleClick) {
                    AppLogger.logEvent("🎯 DOUBLE CLICK - opening fullscreen", "/internal/message", "INTERNAL")
                    fragment.selectChannel(channel)
                } else {
                    val currentSelectedIndex = fragment.viewModel.selectedIndex.value ?: -1
                    val channels = fragment.viewModel.channels.value ?: emptyList()
                    // A null selected index becomes -1, so no channel counts as selected and the
                    // click falls through to preview.
                    val currentSelectedChannel = if (currentSelectedIndex >= 0 && currentSelectedIndex < channels.size) channels[currentSelectedIndex] else null
                    if (currentSelectedChannel?.entity?.id == channel.entity.id) {
                        AppLogger.logEvent("🎯 FIRST CLICK on SELECTED channel - opening fullscreen", "/internal/message", "INTERNAL")
                        fragment.selectChannel(channel)
                    } else {
                        AppLogger.logEvent("🎯 FIRST CLICK on NEW channel - starting preview", "/internal/message", "INTERNAL")
                        if (fragment.isAdultChannel(channel)) {
                            val channelTitle = channel.entity.title
                            AppLogger.debug("🔞 Adult channel preview blocked: $channelTitle")
                            fragment.viewModel.player?.let { player -> player.player.stop(); player.player.clearMediaItems() }
                            fragment.previewPlayerView.visibility = View.GONE
                            fragment.showAdultPlaceholder(channel)
                            val channels = fragment.viewModel.channels.value
                            val adapterPosition = channels?.indexOf(channel) ?: -1
                            if (adapterPosition >= 0) {
                                fragment.selectedChannel = channel
                                try {
                                    fragment.programTitleTextView.text = "🔞 $channelTitle"
                                    fragment.programTimeTextView.text = "Контент 18+"
                                    fragment.programDescriptionTextView.text = "Для просмотра этого канала требуется ввод пароля."
                                } catch (e: Exception) { ErrorLogger.logError("Error loading EPG for adult channel: ", e.message) }
                            }
                        } else {
                            val channels2 = fragment.viewModel.channels.value
                            // indexOf returns -1 if the channel is no longer in the current list,
                            // and then nothing is selected.
                            val adapterPosition = channels2?.indexOf(channel) ?: -1
                            if (adapterPosition >= 0) {
                                fragment.previewPlayerView.visibility = View.VISIBLE
                                // The player view is made visible before the index changes, so the
                                // preview for the new selection has a visible surface.
                                fragment.viewModel.selectIndex(adapterPosition)
                            }
                        }
                    }
                }
                // Both values are updated after every non-adult click, including a double click,
                // so a third quick click on the same channel also counts as a double click.
                fragment.lastSaveTimeMs = currentTime
                fragment.pendingChannel = channel
                AppLogger.logEvent("🎯 Channel click completed", "/internal/message", "INTERNAL")
            }
        }
    }
}
