/*
 * Carries the server time sent with an EPG response, held as a Long here.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OneChannelEpgMetaDTO(
    val servertime: Long
)
