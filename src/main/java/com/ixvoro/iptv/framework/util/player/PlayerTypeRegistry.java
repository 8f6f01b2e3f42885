package com.ixvoro.iptv.framework.util.player;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;

import app.player.logging.Player;
import app.player.tracks.PlayerMediaCodecSelector;

import com.ixvoro.iptv.framework.data.enums.PlayerSourceType;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/**
 * The player factory: builds an ExoPlayer whose renderers pick decoders through
 * PlayerMediaCodecSelector and wraps it in Player, tagged with the source it plays for.
 */
public final class PlayerTypeRegistry {

    public static Player create(Context context, PlayerSourceType sourceType) {
        // A null argument throws at once, naming the parameter, before any player is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        // The codec selector is set on the renderers factory because the builder takes its
        // renderers when it is constructed.
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(context)
                .setMediaCodecSelector(new PlayerMediaCodecSelector(context));
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context, renderers).build();
        Player player = new Player(exoPlayer, context);
        // This holds the enum constant's name, so it can be turned back with
        // PlayerSourceType.valueOf.
        player.sourceTag = sourceType.name();
        AppLogger.log("PlayerFactory: created ExoPlayer for " + sourceType);
        return player;
    }
}
