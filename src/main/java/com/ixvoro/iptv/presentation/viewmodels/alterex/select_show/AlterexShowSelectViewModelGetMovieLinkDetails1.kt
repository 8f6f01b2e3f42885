/*
 * Passes a movie-details loading failure straight to the caller's error callback.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

internal fun AlterexShowSelectViewModel.onMovieLinkDetailsError(
    exception: Throwable,
    onError: (Throwable) -> Unit
){
    onError(exception)
}
