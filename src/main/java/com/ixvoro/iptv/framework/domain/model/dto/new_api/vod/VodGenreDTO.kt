/*
 * Decoded VOD genre as an id and title, both required strings.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodGenreDTO(
    val id: String,
    val title: String
)
