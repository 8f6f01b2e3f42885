/*
 * Formats a subtitle track as one line: quoted language/label/MIME type, then its selected and
 * unsupported flags.
 */
package com.ixvoro.iptv.framework.util.player

import app.player.tracks.FlatSubtitleTrack

object SubtitleTrackFlattenFormatter : (FlatSubtitleTrack) -> String {
    override fun invoke(track: FlatSubtitleTrack) : String
        = "'${track.language}/${track.label}/${track.mimeType}' " +
            "sel=${track.isSelected} " +
            "unsup=${track.isUnsupported}"
}
