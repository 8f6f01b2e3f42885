/*
 * Serializable holder of four nullable link strings named first, last, next and prev.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AlterexShowListAllLinksDTO(
    val first: String?,
    val last:String?,
    val next: String?,
    val prev:String?
)
