/*
 * Holds one series record decoded from JSON with kotlinx.serialization; snake_case keys map to
 * camelCase properties through SerialName, and only id must be present.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults below: title becomes an empty string, year and adult become 0,
 * genres becomes an empty list, and every nullable field becomes null.
 */
@Serializable
@Keep
data class StartSeriesDTO(
    val id: String,
    val title: String = "",
    @SerialName("original_title") val originalTitle: String? = null,
    val year: Int = 0,
    val rating: Double? = null,
    val genres: List<String> = emptyList(),
    val description: String? = null,
    val country: String? = null,
    val director: String? = null,
    val actors: List<String>? = null,
    val age: String? = null,
    val adult: Int = 0,
    val horizontal: StartSeriesArtworkDTO? = null,
    val poster: String? = null,
    val seasons: List<StartSeasonDTO>? = null,
    @SerialName("seasons_count") val seasonsCount: Int? = null,
    @SerialName("episodes_count") val episodesCount: Int? = null,
    @SerialName("added_at") val addedAt: String? = null
)
