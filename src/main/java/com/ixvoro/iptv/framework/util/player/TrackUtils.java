/*
 * Maps Media3 track groups onto one flat list of audio or subtitle tracks and applies a selection
 * chosen by position in that list. The flatten methods walk the groups in order and each track
 * within a group, so a flat index is a running count across groups. The apply methods flatten
 * again and turn a flat index back into a group and an in-group index for the player. The DTO
 * methods build their lists from the same flattening, with subtitles led by an Off entry, so
 * positions line up with the indexes the apply methods expect, as long as the groups have not
 * changed between calls.
 */
package com.ixvoro.iptv.framework.util.player;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import app.player.logging.Player;

import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerAudioTrackDTO;
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerSubtitleTrackDTO;

import diagnostics.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.AppLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.player.tracks.FlatAudioTrack;
import app.player.tracks.FlatSubtitleTrack;

public abstract class TrackUtils {

    @Nullable
    public static FlatAudioTrack applyAudioSelection(@Nullable Player player, @NotNull List<? extends Tracks.Group> groups, int flatIndex) {
        if (player == null) {
            return null;
        }

        FlatAudioTrack chosen = null;

        try {
            if (groups.isEmpty()) {
                AppLogger.log(
                        "❌ AudioTrackUtils.applySelection: empty groups — ignoring selection",
                        "/internal/message",
                        "INTERNAL"
                );
                return null;
            }

            ArrayList<FlatAudioTrack> flat = flattenAudioTracks(groups);
            // getOrNull gives null for a negative index or for one at or past the size, and that
            // null is logged below instead of throwing.
            FlatAudioTrack candidate = (FlatAudioTrack) CollectionsKt.getOrNull(flat, flatIndex);
            if (candidate == null) {
                AppLogger.warn("❌ AudioTrackUtils.applySelection: flatIndex=" + flatIndex
                        + " out of " + flat.size() + " — ignoring");
                return null;
            }

            player.setAudioTrack(
                    candidate.group,
                    candidate.indexInGroup
            );
            chosen = candidate;

        } catch (Exception e) {
            ErrorLogger.logWithDetail(
                    "❌ AudioTrackUtils.applySelection crashed (swallowed): ",
                    e.getMessage()
            );
        }
        return chosen;
    }

    @Nullable
    public static FlatSubtitleTrack applySubtitleSelection(@Nullable Player player, @NotNull List<? extends Tracks.Group> groups,
                                                           int flatIndex) {
        if (player == null) {
            return null;
        }

        FlatSubtitleTrack chosen = null;

        try {
            if (flatIndex == 0) {
                player.disableSubtitles();
                return null;
            }

            if (groups.isEmpty()) {
                AppLogger.log(
                        "❌ SubtitleTrackUtils.applySelection: empty groups — ignoring",
                        "/internal/message",
                        "INTERNAL"
                );
                return null;
            }

            ArrayList<FlatSubtitleTrack> flat = flattenSubtitleTracks(groups);
            FlatSubtitleTrack candidate = (FlatSubtitleTrack) CollectionsKt.getOrNull(flat, flatIndex - 1);

            if (candidate == null) {
                // The reported total counts the Off slot, matching the size of the list built by
                // toSubtitleTrackDTOs.
                AppLogger.warn("❌ SubtitleTrackUtils.applySelection: flatIndex=" + flatIndex
                        + " out of " + (flat.size() + 1) + " — ignoring");
                return null;
            }

            // A track marked unsupported is refused before the player is called, so the current
            // subtitle choice stays as it was.
            if (candidate.isUnsupported) {
                AppLogger.warn("⚠️ SubtitleTrackUtils.applySelection: codec '"
                        + candidate.mimeType + "' unsupported — ignoring");
                return null;
            }

            player.setSubtitleTrack(
                    candidate.group,
                    candidate.indexInGroup
            );
            chosen = candidate;

        } catch (Exception e) {
            ErrorLogger.logWithDetail(
                    "❌ SubtitleTrackUtils.applySelection crashed (swallowed): ",
                    e.getMessage()
            );
        }
        return chosen;
    }

    @NotNull
    public static ArrayList<FlatAudioTrack> flattenAudioTracks(@NotNull List<? extends Tracks.Group> groups) {
        ArrayList<FlatAudioTrack> result = new ArrayList<>();

        for (Tracks.Group group : groups) {
            try {
                int length = group.length;
                for (int i = 0; i < length; ++i) {
                    try {
                        Format fmt=group.getTrackFormat(i);
                        String language = fmt.language;
                        // Null language and label become empty strings, so the flat tracks and the
                        // DTOs built from them never hold null for these.
                        if (language == null) language = "";
                        String label = fmt.label;
                        if (label == null) label = "";

                        boolean selected;
                        try {
                            selected = group.isTrackSelected(i);
                        } catch (Exception e2) {
                            // If per-track selection can't be read, the first track of a selected
                            // group is treated as the selected one.
                            selected = group.isSelected() && i == 0;
                        }

                        result.add(
                                new FlatAudioTrack(group, i, language, label, selected)
                        );
                    } catch (Exception e) {
                        String detail = e.getMessage();
                        AppLogger.warn("⚠️ AudioTrackUtils.flatten: skipping track " + i + " in group — " + detail);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logWithDetail(
                        "⚠️ AudioTrackUtils.flatten: skipping bad group — ",
                        e.getMessage()
                );
            }
        }

        AppLogger.log(
                "🔊 AudioTrackUtils.flatten: " + groups.size() + " groups → " + result.size()
                        + " flat tracks: " + CollectionsKt.joinToString(result, ", ", "", "", -1, "...", AudioTrackFlattenFormatter.INSTANCE),
                "/internal/audio_tracks",
                "SYSTEM"
        );

        return result;
    }

    @NotNull
    public static ArrayList<FlatSubtitleTrack> flattenSubtitleTracks(@NotNull List<? extends Tracks.Group> groups) {
        ArrayList<FlatSubtitleTrack> result = new ArrayList<>();

        for (Tracks.Group group : groups) {
            try {
                int length = group.length;
                for (int i = 0; i < length; ++i) {
                    try {
                        Format fmt = group.getTrackFormat(i);
                        String mimeType=fmt.sampleMimeType;
                        if (mimeType == null) mimeType = "";

                        String language = fmt.language;
                        if (language == null) language = "";
                        String label = fmt.label;
                        if (label == null) label = "";


                        boolean selected;
                        try {
                            selected = group.isTrackSelected(i);
                        } catch (Exception e2) {
                            selected = group.isSelected() && i == 0;
                        }

                        boolean unsupported;
                        try {
                            unsupported = !group.isTrackSupported(i);
                        } catch (Exception e2) {
                            // An unreadable support flag counts as supported, so the track is
                            // still offered and can be applied.
                            unsupported = false;
                        }

                        result.add(
                                new FlatSubtitleTrack(
                                        group, i, language, label, mimeType,
                                        selected, unsupported
                                )
                        );
                    } catch (Exception e) {
                        String detail = e.getMessage();
                        AppLogger.warn("⚠️ SubtitleTrackUtils.flatten: skipping track " + i + " in group — " + detail);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logWithDetail(
                        "⚠️ SubtitleTrackUtils.flatten: skipping bad group — ",
                        e.getMessage()
                );
            }
        }

        int groupCount = groups.size();
        int trackCount = result.size();
        String joined = CollectionsKt.joinToString(result, ", ", "", "", -1, "...", SubtitleTrackFlattenFormatter.INSTANCE);
        ErrorLogger.appendAndLog(
                ErrorLogger.buildMessage("📝 SubtitleTrackUtils.flatten: ", groupCount, " text groups → ", trackCount,
                        " flat tracks: "),
                joined
        );

        return result;
    }

    @NotNull
    public static ArrayList<PlayerAudioTrackDTO> toAudioTrackDTOs(@NotNull List<? extends Tracks.Group> groups) {
        ArrayList<FlatAudioTrack> flat = flattenAudioTracks(groups);
        ArrayList<PlayerAudioTrackDTO> dtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(flat, 10));

        for (FlatAudioTrack track : flat) {
            PlayerAudioTrackDTO dto = new PlayerAudioTrackDTO(track.label, track.language, track.isSelected);
            dtos.add(dto);
        }

        return dtos;
    }

    @NotNull
    public static ArrayList<PlayerSubtitleTrackDTO> toSubtitleTrackDTOs(@NotNull List<? extends Tracks.Group> groups) {
        ArrayList<FlatSubtitleTrack> flat = flattenSubtitleTracks(groups);
        boolean anySelected=false;

        if(!flat.isEmpty()){
            for (FlatSubtitleTrack flatSubtitleTrack : flat) {
                if (flatSubtitleTrack.isSelected) {
                    anySelected = true;
                    break;
                }
            }
        }

        ArrayList<PlayerSubtitleTrackDTO> dtos = new ArrayList<>();

        // Off is marked selected exactly when no real track is. Its fourth argument is true only
        // here, and Off is never flagged unsupported.
        dtos.add(
                new  PlayerSubtitleTrackDTO("Off", "", !anySelected, true, false)
        );

        for (FlatSubtitleTrack t : flat) {
            PlayerSubtitleTrackDTO dto = new  PlayerSubtitleTrackDTO(
                    t.label,
                    t.language,
                    t.isSelected,
                    false,
                    t.isUnsupported
            );
            dtos.add(dto);
        }

        return dtos;
    }
}
