/*
 * Player display size choices: unset, fullscreen, 4:3 or 16:9.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum PlayerScreenSizeType {

    UNDEFINED,
    FULLSCREEN,
    SCREEN_4_3,
    SCREEN_16_9
}
