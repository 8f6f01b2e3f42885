/*
 * Holds one movie genre entry. A missing title decodes as an empty string, and a missing url or
 * slug decodes as null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class StartMovieGenreDTO(
    val url: String? = null,
    val slug: String? = null,
    val title: String = "",
)
