package com.ixvoro.iptv.framework.util.network;

/**
 * Switches for the clients that load media. The stream client itself is NetworkUtils.retrofit and
 * the device's user agent NetworkUtils._userAgent; the player sends that agent only when
 * useCustomUserAgent is set, and "TvClient/2.1.1" otherwise.
 */
public final class NetworkClients {
    /**
     * Volatile, so a change made on one thread is seen by the next read on any other.
     */
    public static volatile boolean useCustomUserAgent;
}
