/*
 * Decoded VOD artwork pair; both keys are required since neither field has a default.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodArtworkDTO(
    val poster: String,
    val screenshots_id: String
)
