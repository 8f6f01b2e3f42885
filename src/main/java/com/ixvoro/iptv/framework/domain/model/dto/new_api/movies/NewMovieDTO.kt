/*
 * Holds one movie entry decoded from JSON by kotlinx.serialization; no field has a default, so
 * decoding fails on a missing key.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.movies

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NewMovieDTO(
    val id: Int,
    val title: String,
    val name: String,
    val year: Int,
    val description: String,
    val image_url: String,
    val stream_url: String,
    val group: String,
    val enabled: Boolean
)
