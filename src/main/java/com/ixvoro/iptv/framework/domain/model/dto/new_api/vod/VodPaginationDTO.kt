/*
 * Holds page number, page size, page count and item total; JSON decoding requires all four.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodPaginationDTO(
    val page: Int,
    val per_page: Int,
    val pages: Int,
    val total_items: Int
)
