/*
 * Supplies media3 with the decoders to try for a MIME type, starting from the default list that
 * MediaCodecUtil returns and then reordering or trimming it. For video/avc and video/hevc,
 * hardware decoders come first. For AV1, hardware decoders whose name mentions av1 are preferred,
 * and every decoder can be dropped on a low-RAM device. audio/mpeg and audio/mp4a-latm are
 * re-sorted, and other types pass through unchanged. Every final list is logged entry by entry
 * before it is returned.
 */
package app.player.tracks;

import android.app.ActivityManager;
import android.content.Context;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import comparators.ChannelSortComparator;

import diagnostics.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMediaCodecSelector implements MediaCodecSelector {
    public final Context context;

    public PlayerMediaCodecSelector(Context context) {
        this.context = context;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        // A failed query throws DecoderQueryException, which reaches the caller unchanged.
        List decoders = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        Intrinsics.checkNotNullExpressionValue(decoders, "defaultMediaCodecSelecto\u2026Decoder\n                )");
        String summary = "\n\tAvailable decoders for " + mimeType + ": " + decoders.size();
        AppLogger.log("PlayerFactory: generateExoPlayerMediaCodecSelector(): " + summary);
        // Reorders or filters the decoder list depending on the MIME type
        switch (mimeType) {
            case "video/avc":
            case "video/hevc":
                List<MediaCodecInfo> codecs = decoders;
                // Both passes keep the original relative order. Only the hardware group is then
                // sorted with ChannelSortComparator(4), and the software decoders follow unsorted.
                // Example: [SW a, HW b, HW c] becomes sorted(b, c) followed by a.
                ArrayList hardwareDecoders = new ArrayList();
                for (Object item : codecs) {
                    Object candidate = item;
                    if (((MediaCodecInfo) candidate).hardwareAccelerated) {
                        hardwareDecoders.add(candidate);
                    }
                }
                ArrayList softwareDecoders = new ArrayList();
                for (Object item : codecs) {
                    Object candidate = item;
                    if (!((MediaCodecInfo) candidate).hardwareAccelerated) {
                        softwareDecoders.add(candidate);
                    }
                }
                List sorted = CollectionsKt.sortedWith(hardwareDecoders, new ChannelSortComparator(4));
                AppLogger.log(ErrorLogger.joinToBuilder("PlayerFactory: generateExoPlayerMediaCodecSelector(): Found ", hardwareDecoders.size(), " hardware and ", softwareDecoders.size(), " software decoders for ").append(mimeType).toString());
                decoders = CollectionsKt.plus(sorted, softwareDecoders);
                break;
            case "video/av01":
                // This is queried for every AV1 request, though it is used only when no matching
                // hardware decoder exists.
                boolean isLowEndDevice = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
                ArrayList av1HardwareDecoders = new ArrayList();
                for (Object item : decoders) {
                    MediaCodecInfo codecInfo = (MediaCodecInfo) item;
                    if (codecInfo.hardwareAccelerated) {
                        String name = codecInfo.name;
                        Intrinsics.checkNotNullExpressionValue(name, "it.name");
                        // The name match ignores case, so a name containing AV1 counts as well.
                        if (kotlin.text.StringsKt.contains(name, "av1", true)) {
                            av1HardwareDecoders.add(item);
                        }
                    }
                }
                if (!av1HardwareDecoders.isEmpty()) {
                    AppLogger.report("PlayerFactory: generateExoPlayerMediaCodecSelector(): AV1 hardware decoder found, using it", "/internal/message", "INTERNAL");
                    ArrayList nonHardwareDecoders = new ArrayList();
                    for (Object item : decoders) {
                        if (!((MediaCodecInfo) item).hardwareAccelerated) {
                            nonHardwareDecoders.add(item);
                        }
                    }
                    // Hardware decoders whose names lack av1 are left out. Example: [HW x.av1, HW
                    // y, SW z] becomes [HW x.av1, SW z].
                    decoders = CollectionsKt.plus(av1HardwareDecoders, nonHardwareDecoders);
                    break;
                } else if (isLowEndDevice) {
                    AppLogger.report("PlayerFactory: generateExoPlayerMediaCodecSelector(): AV1 not supported on low-end device, skipping", "/internal/message", "INTERNAL");
                    // Returning an empty list leaves the player with no AV1 decoder at all on a
                    // low-RAM device that has no matching hardware decoder.
                    decoders = EmptyList.INSTANCE;
                    break;
                } else {
                    AppLogger.report("PlayerFactory: generateExoPlayerMediaCodecSelector(): AV1 software decoder available", "/internal/message", "INTERNAL");
                    // The default list is kept as it is, including any hardware decoders without
                    // av1 in their name.
                    break;
                }
            case "audio/mpeg":
            case "audio/mp4a-latm":
                // The whole list is sorted with ChannelSortComparator(5), with no split into
                // hardware and software.
                decoders = CollectionsKt.sortedWith(decoders, new ChannelSortComparator(5));
                break;
            default:
                break;
        }
        int index = 0;
        for (Object item : decoders) {
            int nextIndex = index + 1;
            // index goes negative only after int overflow, and in that case throwIndexOverflow
            // throws.
            if (index >= 0) {
                MediaCodecInfo codecInfo = (MediaCodecInfo) item;
                ErrorLogger.logDebug("PlayerFactory: generateExoPlayerMediaCodecSelector(): ", "\n\t\t[" + (codecInfo.hardwareAccelerated ? "HW" : "SW") + "] Decoder " + index + ": " + codecInfo.name);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // The result may be the list MediaCodecUtil returned, a new list, or the empty list.
        return decoders;
    }
}
