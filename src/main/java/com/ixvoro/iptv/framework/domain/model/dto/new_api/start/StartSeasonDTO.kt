/*
 * Describes one season for kotlinx.serialization. number has no default, so JSON without it fails
 * to decode, while the episodes_count key fills episodesCount.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StartSeasonDTO(
	val id: String? = null,
	val number: Int,
	val title: String? = null,
	val episodes: List<StartEpisodeDTO> = emptyList(),
	@SerialName("episodes_count") val episodesCount: Int? = null,
) {
	companion object
}
