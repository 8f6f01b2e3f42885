/*
 * Holds the top-level movie list reply decoded from JSON, nesting the filters and movie entries;
 * every field is required.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.movies

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NewMovieResponse(
    val success: Boolean,
    val total: Int,
    val group: String,
    val filters: NewMovieFiltersDTO,
    val movies: List<NewMovieDTO>
)
