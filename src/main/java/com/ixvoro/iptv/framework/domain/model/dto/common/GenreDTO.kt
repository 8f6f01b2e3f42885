/*
 * Serializable genre entry with numeric id, title and count, kept from shrinking by @Keep.
 */
package com.ixvoro.iptv.framework.domain.model.dto.common

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class GenreDTO(
    val id: Int,
    val title: String,
    val count: Int
)
