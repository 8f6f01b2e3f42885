/*
 * Decoded series-list reply; every field has a default, so absent keys yield success true, total 0
 * and no series.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StartSeriesResponse(
    val success: Boolean = true,
    val total: Int = 0,
    val series: List<StartSeriesDTO> = emptyList(),
    val genres: List<StartGenreDTO>? = null,
    val error: String? = null,
)
