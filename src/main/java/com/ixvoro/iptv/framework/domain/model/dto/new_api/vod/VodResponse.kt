/*
 * Wraps one VOD response: meta, pagination and items must be present to decode, while facets may
 * be absent.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodResponse(
    val meta: VodMetaDTO,
    val facets: VodFacetsDTO? = null,
    val pagination: VodPaginationDTO,
    val items: List<VodItemDTO>
)
