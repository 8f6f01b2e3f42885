/*
 * Holds filter values decoded from JSON; absent keys fall back to a null year, zero limit and
 * empty query.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.movies

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NewMovieFiltersDTO(
    val year: Int? = null,
    val limit: Int = 0,
    val query: String = ""
)
