/*
 * Serializable catch-up settings of a channel, with all four fields required strings, including
 * the day count.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.channels

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NewCatchupDTO(
    val mode: String,
    val catchup_days: String,
    val catchup_source: String,
    val timeshift: String
)
