/*
 * Holds one episode decoded from JSON, mapping snake_case keys to properties.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only number lacks a default, so decoding fails when it is absent.
 */
@Serializable
@Keep
data class StartEpisodeDTO(
    val id: String? = null,
    val number: Int,
    val title: String? = null,
    @SerialName("original_title") val originalTitle: String? = null,
    val duration: Int? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
    val poster: String? = null
)
