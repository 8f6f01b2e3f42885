/*
 * Reacts to focus moving within the channel list. The position arrives as a Number. While
 * fragment.isRestoringFocus is set, every position is ignored. The position -999 is a sentinel
 * that toggles the favourite flag of the channel at the view model's selected index. Any other
 * position selects the channel in the view model for preview when it is a normal channel. For an
 * adult channel it shows a placeholder and only records fragment.selectedChannel, so no preview
 * starts.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import diagnostics.DiagnosticsLogger
import logging.AppLogger

internal class ChannelFocusListener(private val fragment: TvChannelShowLiveSelectFragment) : (Any?) -> Unit {
    override fun invoke(position: Any?) {
        // A null or non-numeric argument makes this cast throw.
        val pos = (position as Number).toInt()
        if (fragment.isRestoringFocus) { DiagnosticsLogger.logValue("🚫 Channel Focus: Blocked auto-focus on position ", pos, " during fullscreen restoration"); return }
        if (pos == -999) {
            // Special case - toggle favourite for current showing channel
            AppLogger.logEvent("🔄 Channel Focus: Special code -999 - toggling current channel favorite", "/internal/message", "INTERNAL")
            try {
                // A null selected index defaults to 0, so the first channel is toggled.
                val currentIndex = fragment.viewModel.selectedIndex.value ?: 0
                val channels = fragment.viewModel.channels.value ?: emptyList()
                AppLogger.debug("🔄 Fragment: toggleCurrentChannelFavourite() called - index: $currentIndex, total channels: ${channels.size}")
                if (currentIndex >= 0 && currentIndex < channels.size) {
                    val channel = channels[currentIndex]
                    // A channel without an id is skipped without any log entry.
                    channel.entity.id?.let { channelId ->
                        val currentFav = channel.entity.favorite == 1
                        AppLogger.debug("🔄 Fragment: Channel '${channel.entity.title}' (ID: $channelId) - current favorite: $currentFav")
                        AppLogger.debug("🔄 Fragment: Calling ViewModel.toggleChannelFavourite($channelId)")
                        fragment.viewModel.toggleChannelFavourite(channelId)
                        AppLogger.logEvent("✅ Fragment: Toggle favourite request sent to ViewModel", "/internal/message", "INTERNAL")
                    }
                } else {
                    AppLogger.debug("❌ Fragment: Invalid channel index $currentIndex (bounds: 0-${channels.size - 1})")
                }
            } catch (e: Exception) {
                AppLogger.debug("❌ Fragment: Error toggling channel favourite: ${e.message}")
                AppLogger.debug("❌ Fragment: Stack trace: ${e.stackTraceToString()}")
            }
            return
        }
        // getOrNull returns null for positions such as -1 or the list size, and then focus changes
        // nothing.
        val channel = fragment.viewModel.channels.value?.getOrNull(pos)
        channel?.let { ch ->
            AppLogger.debug("🎯 Channel Focus: Channel '${ch.entity.title}' at position $pos")
            if (!fragment.isAdultChannel(ch)) {
                fragment.viewModel.selectIndex(pos)
                AppLogger.logEvent("✅ Channel Focus: Started preview for non-adult channel", "/internal/message", "INTERNAL")
            } else {
                fragment.showAdultPlaceholder(ch)
                fragment.selectedChannel = ch
                AppLogger.logEvent("🔞 Channel Focus: Adult channel placeholder shown", "/internal/message", "INTERNAL")
            }
        }
    }
}
