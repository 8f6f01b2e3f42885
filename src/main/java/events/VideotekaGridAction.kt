package events

import ui.event.CatalogEvent

/**
 * Actions of the video library's movie grid that carry no data.
 */
sealed class VideotekaGridAction : CatalogEvent {
    /**
     * Each action is a singleton object with no data, so actions of the same kind are equal by
     * identity.
     */
    object OnMoviesGridDpadDown : VideotekaGridAction()
    object OnMoviesGridDpadUp : VideotekaGridAction()
    object OnMoviesGridItemDpadLeft : VideotekaGridAction()
    object OnMoviesGridItemMoveRight : VideotekaGridAction()
    object OnCloseOptions : VideotekaGridAction()
    object OnLoadNextPage : VideotekaGridAction()
    object OnLoadPreviousPage : VideotekaGridAction()
    object OnSubmitNewList : VideotekaGridAction()
}
