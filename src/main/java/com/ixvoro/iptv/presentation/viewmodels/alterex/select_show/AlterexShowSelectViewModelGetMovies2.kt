/*
 * Delegates movie loading entirely to getFavouritesMovies, adding no other steps.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

internal suspend fun AlterexShowSelectViewModel.getMovies2(){
    getFavouritesMovies()
}
