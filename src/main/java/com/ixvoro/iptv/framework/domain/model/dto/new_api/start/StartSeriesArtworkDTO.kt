/*
 * Maps the JSON keys image_1x and image_2x to two image fields. A missing image_1x falls back to
 * its default, and a missing image_2x becomes null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StartSeriesArtworkDTO(
	@SerialName("image_1x") val image1x: String = "",
	@SerialName("image_2x") val image2x: String? = null,
) {
	companion object
}
