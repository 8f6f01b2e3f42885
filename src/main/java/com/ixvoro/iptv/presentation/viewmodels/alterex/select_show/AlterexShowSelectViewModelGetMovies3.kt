/*
 * Delegates movie loading entirely to getMemorizedTimeMovies, adding no other steps.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

internal suspend fun AlterexShowSelectViewModel.getMovies3(){
    getMemorizedTimeMovies()
}
