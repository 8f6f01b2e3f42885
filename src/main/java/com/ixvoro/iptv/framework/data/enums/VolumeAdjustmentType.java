/*
 * Direction of a volume change: decrease or increase.
 */
package com.ixvoro.iptv.framework.data.enums;

public enum VolumeAdjustmentType {
    VOLUME_DECREASE,
    VOLUME_INCREASE
}
