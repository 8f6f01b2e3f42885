/*
 * Wraps a series-details reply, where success defaults to true when absent and series and error
 * are both optional.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StartSeriesDetailsResponse(
    val success: Boolean = true,
    val series: StartSeriesDTO? = null,
    val error: String? = null
)
