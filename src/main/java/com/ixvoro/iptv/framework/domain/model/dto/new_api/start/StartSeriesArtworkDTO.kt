package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * An absent image1x decodes as an empty string; image2x stays null.
 */
@Serializable
@Keep
data class StartSeriesArtworkDTO(
	val image1x: String = "",
	val image2x: String? = null,
) {
	companion object
}
