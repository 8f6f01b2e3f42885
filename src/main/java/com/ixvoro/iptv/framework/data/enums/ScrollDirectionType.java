/*
 * Direction of a scroll step: back or forward.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum ScrollDirectionType {
    SCROLL_BACK,
    SCROLL_FORWARD
}
