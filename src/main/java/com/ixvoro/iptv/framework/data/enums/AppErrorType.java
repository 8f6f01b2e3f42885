/*
 * Catalog of app errors, each carrying a readable description, the AppErrorSourceType it comes
 * from and a retryable flag held as an int.
 */
package com.ixvoro.iptv.framework.data.enums;

import androidx.annotation.NonNull;

public enum AppErrorType {

    /**
     * Codes are not unique across constants: 0 appears for SOURCE_EXO_PLAYER_ERROR and both VLC
     * entries, and 3 for REMOTE_EXO_PLAYER_ERROR and UPDATE_APP_ERROR.
     */
    UNDEFINED(1001, "Undefined app error", AppErrorSourceType.UNDEFINED_ERROR_SOURCE, 0),

    REMOTE_EXO_PLAYER_ERROR(3, "ExoPlayer: remote error", AppErrorSourceType.EXO_PLAYER_ERROR_SOURCE, 1),
    RENDERER_EXO_PLAYER_ERROR(1, "ExoPlayer: renderer error", AppErrorSourceType.EXO_PLAYER_ERROR_SOURCE, 1),
    SOURCE_EXO_PLAYER_ERROR(0, "ExoPlayer: source error", AppErrorSourceType.EXO_PLAYER_ERROR_SOURCE, 1),
    UNEXPECTED_EXO_PLAYER_ERROR(2, "ExoPlayer: unexpected error", AppErrorSourceType.EXO_PLAYER_ERROR_SOURCE, 1),

    SOURCE_VLC_PLAYER_ERROR(0, "VlcPlayer: source error", AppErrorSourceType.VLC_PLAYER_ERROR_SOURCE, 1),
    UNEXPECTED_VLC_PLAYER_ERROR(0, "VlcPlayer: unexpected error", AppErrorSourceType.VLC_PLAYER_ERROR_SOURCE, 1),

    UPDATE_APP_ERROR(3, "Update app error", AppErrorSourceType.UPDATE_APP_SOURCE, 0),

    BAD_REQUEST_ERROR(404, "Http: bad request error", AppErrorSourceType.HTTP_ERROR_SOURCE, 1),
    FORBIDDEN(403, "Http: forbidden error", AppErrorSourceType.HTTP_ERROR_SOURCE, 1),
    UNAUTHORIZED(401, "Http: unauthorized error", AppErrorSourceType.HTTP_ERROR_SOURCE, 1);

    public final String description;

    @NonNull
    public final AppErrorSourceType sourceType;

    /**
     * Each constant passes 0 or 1 here: every player and HTTP error passes 1, while UNDEFINED and
     * UPDATE_APP_ERROR pass 0.
     */
    public final int retryable;

    AppErrorType(
            final int code,
            final String description,
            final @NonNull AppErrorSourceType sourceType,
            final int retryable
    ) {
        this.description = description;
        this.sourceType = sourceType;
        this.retryable = retryable;
    }
}
