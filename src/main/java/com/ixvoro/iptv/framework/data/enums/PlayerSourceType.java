/*
 * Playback source kinds, with UNDEFINED for no source chosen.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum PlayerSourceType {

    UNDEFINED,
    TV,
    ALTEREX
}
