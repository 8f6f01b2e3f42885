/*
 * Formats an audio track as one line: quoted language/label, then its selected flag.
 */
package com.ixvoro.iptv.framework.util.player

import app.player.tracks.FlatAudioTrack

object AudioTrackFlattenFormatter : (FlatAudioTrack) -> String {
    override fun invoke(track: FlatAudioTrack) = "'${track.language}/${track.label}' sel=${track.isSelected}"
}
