/*
 * Holds serializable ratings from two sources plus an update time; every field defaults to null,
 * so missing JSON keys still decode.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodRatingsDTO(
    val kinopoisk: VodKinopoiskRatingDTO? = null,
    val imdb: VodImdbRatingDTO? = null,
    val updatedAt: String? = null
)
