/*
 * Decoded VOD flag set; each flag arrives as a required Int rather than a Boolean.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodFlagsDTO(
    val censored: Int,
    val high_quality: Int,
    val low_quality: Int,
    val lock: Int,
    val fav: Int
)
