/*
 * Decoded stream-start reply whose playUrl picks whichever of two URL keys is present.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Here success defaults to false, so a reply lacking that key counts as failed.
 */
@Serializable
@Keep
data class StartStreamResponse(
    val success: Boolean = false,
    @SerialName("stream_url") val streamUrl: String? = null,
    val url: String? = null,
    val error: String? = null,
    val message: String? = null
) {
    /** Returns streamUrl if set, otherwise url */
    val playUrl: String? get() = streamUrl ?: url
}
