/*
 * Mirrors the ViewModel's playing flag onto the view's play/pause button.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

private class PlayingStateListener(private val fragment: TvChannelShowLivePlayerFragment) : Function1<Boolean, Unit> {
    override fun invoke(isPlaying: Boolean) {
        fragment.iptvPlayerView.updatePlayPauseButton(isPlaying)
    }
}
