/*
 * Runs when DPAD right is pressed and opens the TV guide through the fragment after logging the
 * event.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

class SetupEpgList5(private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.logWithType(
            "🎯 Live TV: onDpadRight triggered - opening TV Guide automatically",
            "/internal/message",
            "INTERNAL"
        )
        fragment.openTvGuide()
    }
}
