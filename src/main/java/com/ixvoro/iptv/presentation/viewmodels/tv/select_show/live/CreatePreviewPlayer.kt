package com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.player.logging.Player
import com.ixvoro.iptv.framework.data.enums.PlayerSourceType

/**
 * The preview player of the channel screen: its own ExoPlayer, separate from the full-screen one.
 */
fun createPreviewPlayer(context: Context, type: PlayerSourceType): Player {
    val exoPlayer = ExoPlayer.Builder(context).build()
    exoPlayer.playWhenReady = true
    return Player(exoPlayer, context)
}
