package com.ixvoro.iptv.framework.domain.model.dto.new_api.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Response du endpoint EPG
 */
@Keep
@Serializable
data class NewEpgResponse(
    val channel_id: String,
    val epg_id: String? = null,
    val mode: String? = null,
    val tz: String? = null,
    val count: Int = 0,
    val generated_at: String? = null,

    // Mode standard
    val epg_data: List<NewEpgProgramDTO> = emptyList(),

    // Mode now / next
    val items: List<NewEpgNowNextItemDTO>? = null
)
