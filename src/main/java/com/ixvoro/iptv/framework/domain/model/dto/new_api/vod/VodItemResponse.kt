/*
 * Pairs response metadata with a single item; JSON decoding requires both.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodItemResponse(
    val meta: VodMetaDTO,
    val item: VodItemDTO
)
