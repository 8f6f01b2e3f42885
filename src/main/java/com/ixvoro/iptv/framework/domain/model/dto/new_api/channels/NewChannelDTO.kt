/*
 * Serializable channel entry where every field is required except catchup, which defaults to null;
 * dvr_days stays a string beside the boolean dvr_enabled.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.channels

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NewChannelDTO(
    val id: String,
    val name: String,
    val group: String,
    val logo: String,
    val stream_url: String,
    val epg_id: String,
    val age_restriction: String,
    val dvr_enabled: Boolean,
    val dvr_days: String,
    val catchup: NewCatchupDTO? = null
)
