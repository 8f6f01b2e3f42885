/*
 * Holds an id, a rating and a vote count; each is null by default, so JSON may omit it.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodKinopoiskRatingDTO(
    val id: String? = null,
    val rating: Double? = null,
    val votes: Int? = null
)
