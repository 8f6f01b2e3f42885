/*
 * Holds a response's source, two timestamps kept as plain strings and an item total, all required.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodMetaDTO(
    val source: String,
    val generated_at: String,
    val synced_at: String,
    val total_items: Int
)
