package com.ixvoro.iptv.framework.domain.model.dto.new_api.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Now / Next Item
 */
@Keep
@Serializable
data class NewEpgNowNextItemDTO(
    val slot: String,
    val title: String,
    val start: NewEpgTimeDTO,
    val end: NewEpgTimeDTO
)
