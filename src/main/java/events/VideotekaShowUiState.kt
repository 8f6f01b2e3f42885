package events

/**
 * What the video library's select screen reports to its view model (AlterexShowSelectViewModel.dispatch).
 */
sealed class VideotekaShowUiState {
    /**
     * The object cases carry no data, so one shared instance serves every dispatch of that event.
     */
    object PlayerReturned : VideotekaShowUiState()
    data class SearchMoviresSubmit(val query: String) : VideotekaShowUiState()
    object DpadDown : VideotekaShowUiState()
    object DpadUp : VideotekaShowUiState()
    object NextPage : VideotekaShowUiState()
    object PreviousPage : VideotekaShowUiState()
    object NavigationStarted : VideotekaShowUiState()
}
