package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

// Рейтинг IMDb
@Serializable
@Keep
data class VodImdbRatingDTO(
    val rating: Double? = null,
    val votes: Int? = null,
)
