/*
 * Describes a playable stream; cmd and protocol are required, and snake_case property names match
 * JSON keys directly.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodStreamDTO(
    val cmd: String,
    val protocol: String,
    val play_url: String? = null,
    val episode_url_template: String? = null
)
