/*
 * Receives the result of a password check for the channel this listener was built with. A true
 * result opens the channel through openChannel, flagged as a double-click open. A false result
 * only logs. A null or non-Boolean argument makes the cast throw.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import diagnostics.ErrorLogger
import logging.AppLogger
import app.tv.model.TvChannelsOrderedDto

internal class PasswordValidatedListener(private val fragment: TvChannelShowLiveSelectFragment, private val channel: TvChannelsOrderedDto) : (Any?) -> Unit {
    override fun invoke(isValid: Any?) {
        val validated = isValid as Boolean
        ErrorLogger.logFlag("🔐 TV Select: Password validated: ", validated)
        if (validated) {
            fragment.openChannel(channel, isViaDoubleClick = true)
        } else {
            AppLogger.logEvent("❌ TV Select: Incorrect password", "/internal/message", "INTERNAL")
        }
    }
}
