/*
 * Gathers channel-number digits from ChannelKey events into the fragment's pendingText, up to
 * four. It shows them in the digit indicator. After a debounce delay it jumps to the channel whose
 * number field matches. Each new digit cancels the pending coroutine and launches a fresh one on
 * the fragment's lifecycleScope, so only the countdown started by the latest digit acts. On a
 * match it writes the genre-specific index, channel id, genre id and sort ordinal to
 * SharedPreferences, then selects and scrolls to the channel. State is shared only through
 * fragment fields: pendingText, subscription, debounceDelayMs and digitIndicatorTextView.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.ixvoro.iptv.framework.data.enums.TvSortType
import logging.AppLogger
import events.GlobalKeyEvent
import app.tvselect.ChannelScrollRunnable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listener for digit key events to handle channel number input
 */
class DigitKeyEventListener(
    private val fragment: TvChannelShowLiveSelectFragment
) : (GlobalKeyEvent) -> Boolean {

    /**
     * Returns true for every ChannelKey event, even one whose digit is dropped at the four-digit
     * limit. Returns false for any other event so it can be handled elsewhere.
     */
    override fun invoke(e: GlobalKeyEvent): Boolean {
        if (e is GlobalKeyEvent.ChannelKey) {
            val digit = e.digit
            // Limit digit input length (max 4 digits for channel number)
            if (fragment.pendingText.length < 4) {
                // Digits are appended as text, not added numerically, so "1" followed by 2 becomes
                // "12".
                fragment.pendingText += digit
                AppLogger.log("🔢 Channel Select: Entered digits: '${fragment.pendingText}'")

                // Update digit indicator
                fragment.digitIndicatorTextView.text = fragment.pendingText
                fragment.digitIndicatorTextView.visibility = View.VISIBLE

                // Cancel previous job and start new countdown
                fragment.subscription?.cancel()
                // Snapshot of the sequence this countdown belongs to, compared against pendingText
                // once the delay ends.
                val digitsAtTime = fragment.pendingText
                // The job is kept in subscription so the next digit can cancel it. Because it runs
                // on lifecycleScope, it is also cancelled when the fragment's lifecycle is
                // destroyed.
                fragment.subscription = fragment.lifecycleScope.launch {
                    delay(fragment.debounceDelayMs)
                    // Only switch if digit sequence hasn't changed during delay
                    if (fragment.pendingText == digitsAtTime) {
                        // Try to parse as channel number
                        val channelNumber = fragment.pendingText.toIntOrNull()
                        // "0" and "00" parse to 0 and are rejected. Leading zeros are dropped, so
                        // "0042" selects channel 42.
                        if (channelNumber != null && channelNumber >= 1) {
                            AppLogger.log("🔢 Channel Select: Auto-switching to channel $channelNumber after timeout")

                            // Find channel by number in the channels list
                            val channels = fragment.viewModel.channels.value ?: emptyList()
                            // Search by actual channel number field, not position
                            val channelIndex = channels.indexOfFirst { it.entity.number == channelNumber }

                            // channelIndex is a position in the current, sorted list, which is why
                            // the genre and sort type are saved alongside it.
                            if (channelIndex >= 0) {
                                AppLogger.log("✅ Channel Select: Found channel at index $channelIndex for number $channelNumber")
                                val channelEntry = channels[channelIndex]
                                // A missing arguments bundle or key falls back to genre 0.
                                val savedGenreId = fragment.arguments?.getInt("EXTRA_TV_GENRE_ID", 0) ?: 0
                                val currentSortType = fragment.viewModel.sortType.value ?: TvSortType.NUMBER

                                // Save channel selection info to SharedPreferences
                                val prefs = fragment.requireContext().getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE)
                                // core-ktx edit without commit = true applies the changes
                                // asynchronously.
                                prefs.edit {
                                    putInt(
                                        "saved_channel_index_genre_" + savedGenreId,
                                        channelIndex
                                    )
                                    // A channel with a null id is stored as -1.
                                    putInt("saved_channel_id", channelEntry.entity.id ?: -1)
                                    putInt("current_genre_id", savedGenreId)
                                    // Only the enum ordinal is stored, so reordering TvSortType
                                    // entries changes what saved values mean.
                                    putInt("current_sort_value", currentSortType.ordinal)
                                }
                                val channelId = channelEntry.entity.id
                                AppLogger.log("💾 ИСПРАВЛЕНО ПРОБЛЕМА №2: Saved channel index $channelIndex for genre $savedGenreId (channel ID: $channelId), sort: $currentSortType when switching by number")

                                // Select the found channel
                                fragment.viewModel.selectIndex(channelIndex)
                                fragment.channelsRecyclerView.scrollToPosition(channelIndex)
                                // Posted to the view's queue, so it runs after the
                                // scrollToPosition request on the next pass.
                                fragment.channelsRecyclerView.post(ChannelScrollRunnable(fragment, channelIndex, 1))
                            } else {
                                AppLogger.log("⚠️ Channel Select: Channel number $channelNumber not found")
                            }
                        } else {
                            AppLogger.log("❌ Channel Select: Invalid channel number: $channelNumber")
                        }

                        // Clear pending text and hide indicator
                        fragment.pendingText = ""
                        fragment.digitIndicatorTextView.visibility = View.GONE
                        AppLogger.logTagged("🔢 Channel Select: Digit input cleared after timeout", "/internal/message", "INTERNAL")
                    } else {
                        // Reached only if pendingText was changed without this job being
                        // cancelled. The indicator is left visible.
                        AppLogger.logTagged("🔢 Channel Select: Digit sequence changed during delay - not switching", "/internal/message", "INTERNAL")
                    }
                }
            }

            // Logged for every ChannelKey event, including digits ignored at the length limit.
            AppLogger.log("🔢 Channel Select: Digit $digit from MainActivity")
            return true
        }
        return false
    }
}
