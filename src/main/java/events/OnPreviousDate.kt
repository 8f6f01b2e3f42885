package events

import ui.event.ArchiveEvent

/**
 * Archive select screen event, handled by TvChannelShowArchiveSelectViewModel.handleEvent.
 */
object OnPreviousDate : ArchiveEvent
