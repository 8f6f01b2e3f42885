/*
 * Formats a number's low eight bits as two lowercase hex digits, e.g. 300 gives 2c.
 */
package com.ixvoro.iptv.framework.util.network

val ShortDeviceIdFormatter: (Number) -> String = {
    "%02x".format(it.toByte())
}
