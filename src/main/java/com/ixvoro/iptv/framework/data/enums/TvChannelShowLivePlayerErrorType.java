/*
 * Live player error states: none, retry the current link, or SERVER_LINK_UPLOAD.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum TvChannelShowLivePlayerErrorType {
    NO_ERROR,
    CURRENT_LINK_RETRY,
    SERVER_LINK_UPLOAD
}
