/*
 * Wraps one channel's EPG entries together with server metadata, as one decoded response.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class GetOneChannelEpgResponse(
    val data: List<OneChannelEpgDTO>,
    val meta: OneChannelEpgMetaDTO,
)
