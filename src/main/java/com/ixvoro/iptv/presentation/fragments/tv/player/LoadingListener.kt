/*
 * Mirrors the ViewModel's loading flag onto the player view's loading indicator.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

private class LoadingListener(private val fragment: TvChannelShowLivePlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        fragment.iptvPlayerView.setLoadingVisibility(isLoading)
    }
}
