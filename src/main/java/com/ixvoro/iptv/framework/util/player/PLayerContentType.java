package com.ixvoro.iptv.framework.util.player;

/**
 * Enumeration of content formats for video playback.
 */
public enum PLayerContentType {

    /**
     * Content type is unknown or not explicitly defined.
     */
    UNDEFINED,

    /**
     * MPEG-DASH (Dynamic Adaptive Streaming over HTTP) format.
     */
    DASH,

    /**
     * HTTP Live Streaming (HLS) format.
     */
    HLS,

    /**
     * Matroska container format.
     */
    MKV,

    /**
     * MPEG Transport Stream format.
     */
    TS,

    /**
     * Real Time Streaming Protocol (RTSP).
     */
    RTSP;
}
