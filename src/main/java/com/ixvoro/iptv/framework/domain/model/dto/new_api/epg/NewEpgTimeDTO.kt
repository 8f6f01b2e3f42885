package com.ixvoro.iptv.framework.domain.model.dto.new_api.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Temps EPG Now/Next
 */
@Keep
@Serializable
data class NewEpgTimeDTO(
    val utc: String,
    val local: String,
    val ts: Long
)
