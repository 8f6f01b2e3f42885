/*
 * Forwards a chosen season to the host activity by wrapping it in a SeasonSelectedEvent for the
 * activity's dialogEventHandler.
 */
package com.ixvoro.iptv.presentation.dialogs.alterex.season

import logging.AppLogger
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import ui.event.SeasonSelectedEvent

internal class SeasonChooseHandler(private val fragment: SeasonSelectDialogFragment) : Function1<AlterexSeasonDTO, Unit> {
    
    override fun invoke(season: AlterexSeasonDTO) {
        // The cast throws ClassCastException when the listener is not a MainActivity, and that
        // happens before anything is logged.
        val activity = fragment.selectionListener as MainActivity
        AppLogger.log("📺 MainActivity: onSeasonChoose called - Season: ${season.seasonNumber}")
        
        val event = SeasonSelectedEvent(season)
        activity.dialogEventHandler.invoke(event)
    }
}
