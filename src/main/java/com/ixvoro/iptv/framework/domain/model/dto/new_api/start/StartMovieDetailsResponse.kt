/*
 * Decodes a movie-details reply. An absent success key reads as true, and an absent movie or error
 * reads as null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class StartMovieDetailsResponse(
    val success: Boolean = true,
    val movie: StartMovieDTO? = null,
    val error: String? = null,
)
