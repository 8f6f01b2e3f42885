/*
 * Debounces numeric channel entry: after 2.5 seconds it compares the digits it was given with the
 * digits now in the UI state. Only if they still match does it try to switch channel and then
 * reset the entered digits to empty.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import kotlinx.coroutines.flow.update
import logging.AppLogger
import playerstate.copy

private suspend fun TvChannelShowLivePlayerViewModel.handleDigitPressEvent2(digits: String) {
    kotlinx.coroutines.delay(2500)
    val currentDigits = mutableUiState.value.enteredDigits

    // Switch if the same digits are still shown (no new digits were added during the delay)
    if (currentDigits == digits) {
        val channelNumber = digits.toIntOrNull()
        // Only 1 to 9999 is accepted. For example, "0" parses to 0 and "12a" to null, and both are
        // rejected, yet the digits are still cleared below.
        if (channelNumber != null && channelNumber in 1..9999) {
            AppLogger.log("🔢 Live TV: Auto-switching to channel $channelNumber after 2.5s delay")
            switchToTvChannelWithSpecifiedNumber(channelNumber)
        } else {
            AppLogger.log("❌ Live TV: Invalid channel number: $channelNumber (must be 1-9999)")
        }

        // Clear digit input back to initial state
        mutableUiState.update { currentState ->
            currentState.copy(enteredDigits = "")
        }
        AppLogger.logTo("🔢 Live TV: Digit input cleared", "/internal/message", "INTERNAL")
    } else {
        AppLogger.logTo(
            "🔢 Live TV: Digit sequence changed during delay - not switching",
            "/internal/message",
            "INTERNAL"
        )
    }
}
