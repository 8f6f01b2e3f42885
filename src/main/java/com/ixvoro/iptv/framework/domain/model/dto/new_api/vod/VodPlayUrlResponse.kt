package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

// Ссылка воспроизведения VOD (action=play_url): episode is null for a film
@Serializable
@Keep
data class VodPlayUrlResponse(
    val success: Boolean = false,
    val id: Int? = null,
    val episode: Int? = null,
    val play_url: String? = null,
)
