/*
 * One EPG programme entry, whose start and end are decoded as Long numbers.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OneChannelEpgDTO(
    val title: String,
    val start: Long,
    val end: Long,
    val info: String
)
