/*
 * Describes one page of movie results for kotlinx.serialization. Every field has a default, so
 * JSON missing any key still decodes, with success true, page 1, limit 20 and empty lists.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StartMovieResponse(
	val success: Boolean = true,
	val categories: List<StartCategoryDTO> = emptyList(),
	val total: Int = 0,
	val page: Int = 1,
	val limit: Int = 20,
	val movies: List<StartMovieDTO> = emptyList(),
	val error: String? = null,
) {
	companion object
}
