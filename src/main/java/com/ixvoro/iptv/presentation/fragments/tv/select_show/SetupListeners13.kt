/*
 * Reacts to a change of the selected channel index. Unless the channel list is being refreshed, it
 * moves the adapter's selection. It then records the channel as selectedChannel, shows its
 * description and starts a job that loads that channel's EPG or clears the EPG display. The EPG id
 * is read from an "EPG_ID:" marker inside the channel description.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import logging.AppLogger

class SetupListeners13(private val fragment: TvChannelShowLiveSelectFragment) : (Int?) -> Unit {
    override fun invoke(selectedIndex: Int?) {
        AppLogger.log(
            "🔄 Fragment: selectedChannelIndex changed to $selectedIndex, " +
            "isUpdatingChannelList=${fragment.isDigitHandlerActive}"
        )

        // Skip setting selection if we're currently updating the channel list
        // The ChannelsAdapter.updateChannels2() will handle selection automatically
        if (fragment.isDigitHandlerActive) {
            AppLogger.logWithType(
                "⚠️ Fragment: Skipping setSelectedIndex - channel list is being updated",
                "/internal/message",
                "INTERNAL"
            )
        } else {
            val channelCount = fragment.viewModel.channels.value?.size ?: 0
            // A null index becomes -1 in the first test and fails, so only indices from 0 to
            // channelCount - 1 reach the adapter.
            if ((selectedIndex ?: -1) >= 0 && (selectedIndex ?: 0) < channelCount) {
                fragment.channelsAdapter.setSelectedIndex(selectedIndex ?: 0)
                AppLogger.logWithType(
                    "✅ Fragment: setSelectedIndex called for navigation",
                    "/internal/message",
                    "INTERNAL"
                )
            }
        }


        // Load EPG for new selected channel
        selectedIndex?.takeIf { it >= 0 }?.let { index ->
            fragment.viewModel.channels.value?.getOrNull(index)?.let { channel ->
                fragment.selectedChannel = channel

                // Get description from entity or use default message
                val description = channel.entity.description?.takeIf {
                    // Descriptions that are empty or carry the EPG_ID marker are not shown; the
                    // channel title with a fixed prefix is used instead.
                    it.isNotEmpty() && !it.contains("EPG_ID")
                } ?: "Канал: ${channel.entity.title}"

                fragment.programDescriptionTextView.text = description
                AppLogger.log("🚀 LOREM IPSUM FIX: Updated channel description: '$description'")

                // Cancels the job stored by the previous selection before a new one replaces it in
                // pendingSwitch.
                fragment.pendingSwitch?.cancel()
                fragment.pendingSwitch = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Example: "EPG_ID:123" yields "123". A description without the marker, or
                    // with nothing after it, yields null.
                    val epgId = channel.entity.description?.substringAfter("EPG_ID:", "")?.takeIf { it.isNotEmpty() }
                    val targetChannelId = channel.entity.id
                    val channelName = channel.entity.title
                    // The literal value "NO EPG" after the marker is treated like a missing id.
                    if (epgId != null && epgId!="NO EPG") {
                        AppLogger.log("Loading FULL DAY EPG for channel: $channelName, epg_id: $epgId")
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            loadEpgForChannel1(channel, fragment, epgId, targetChannelId)
                        }
                    } else {
                        AppLogger.log("No EPG available for channel: $channelName")
                        // The empty list is applied only if isChannelResultCurrent accepts this
                        // channel and its id.
                        if (isChannelResultCurrent(fragment, targetChannelId, channel)) {
                            fragment.updateEpgDisplay(emptyList())
                        }
                    }
                }
            }
        }
    }
}
