/*
 * Decoded VOD facet lists of genres, years and abc entries; every list is required when decoding.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodFacetsDTO(
    val genres: List<VodGenreDTO>,
    val years: List<Int>,
    val abc: List<String>
)
