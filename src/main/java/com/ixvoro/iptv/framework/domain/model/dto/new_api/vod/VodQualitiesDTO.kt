/*
 * Holds two required integers read from the JSON keys hd and sd.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodQualitiesDTO(
    val hd: Int,
    val sd: Int
)
