package com.ixvoro.iptv.framework.util.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Passed as a builder block, so these flags apply to whichever JsonBuilder instance it runs on.
 */
val JsonConfig: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    explicitNulls = false
    isLenient = true
}
