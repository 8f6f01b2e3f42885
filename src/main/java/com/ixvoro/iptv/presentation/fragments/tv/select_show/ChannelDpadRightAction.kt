/*
 * Moves focus from the channel list to the program grid on DPAD_RIGHT. It returns true only when
 * focus actually moved, so the caller knows whether the key was handled.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

internal class ChannelDpadRightAction(private val fragment: TvChannelShowLiveSelectFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        AppLogger.logEvent("🔄 Channel Adapter: DPAD_RIGHT - moving to EPG list", "/internal/message", "INTERNAL")
        // A null epgAdapter or null programs makes the expression null rather than true, so the
        // grid gets focus only when it has an adapter and at least one program.
        if (fragment.showListGridView.adapter != null && fragment.epgAdapter?.programs?.isNotEmpty() == true) { 
            fragment.showListGridView.requestFocus()
            AppLogger.logEvent("✅ Channel Adapter: EPG list focused", "/internal/message", "INTERNAL")
            return true
        } else {
            AppLogger.logEvent("⚠️ Channel Adapter: EPG not ready, staying on channels", "/internal/message", "INTERNAL")
            return false
        }
    }
}
