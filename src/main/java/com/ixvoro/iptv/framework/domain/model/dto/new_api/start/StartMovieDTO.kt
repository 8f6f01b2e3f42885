/*
 * Models one movie decoded by kotlinx.serialization. The only required key is id, and any other
 * absent key takes its default: an empty string, an empty list, false or null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class StartMovieDTO(
    val id: String,
    val title: String = "",
    val year: String = "",
    val description: String? = null,
    val rating: String? = null,
    @SerialName("age_rating") val ageRating: String? = null,
    val duration: String? = null,
    val genres: List<StartMovieGenreDTO> = emptyList(),
    val countries: List<StartCountryDTO> = emptyList(),
    @SerialName("for_kids") val forKids: Boolean = false,
    @SerialName("is_premier") val isPremier: Boolean = false,
    val poster: String = "",
    val background: String? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
)
