/*
 * Enumerates connection states: none, single link types, Wi-Fi plus Ethernet, or other.
 */
package com.ixvoro.iptv.framework.util.network;

public enum NetworkMonitor$ConnectionState {
    NONE,
    WIFI_ONLY,
    ETHERNET_ONLY,
    MOBILE_ONLY,
    WIFI_AND_ETHERNET,
    OTHER;
}
