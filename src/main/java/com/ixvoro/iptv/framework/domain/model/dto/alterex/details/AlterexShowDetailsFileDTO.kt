/*
 * Holds a single file URL listed in a show's details.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.details

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AlterexShowDetailsFileDTO(
    val url: String,
)
