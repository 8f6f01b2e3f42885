package com.ixvoro.iptv.presentation.fragments.tv.select_show

/**
 * Favorite-state updates are deliberately ignored here; null is accepted.
 */
object SetupListeners11 : (Boolean?) -> Unit {
    override fun invoke(isFavorite: Boolean?) {
        // Nothing to do for this update
    }
}
