package events

import ui.event.ArchiveEvent

/**
 * Archive select screen event, handled by TvChannelShowArchiveSelectViewModel.handleEvent.
 */
object OnNextProgram : ArchiveEvent
