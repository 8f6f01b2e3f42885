/*
 * Origin categories used as the sourceType of each AppErrorType.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum AppErrorSourceType {

    UNDEFINED_ERROR_SOURCE,
    EXO_PLAYER_ERROR_SOURCE,
    VLC_PLAYER_ERROR_SOURCE,
    HTTP_ERROR_SOURCE,
    UPDATE_APP_SOURCE
}
