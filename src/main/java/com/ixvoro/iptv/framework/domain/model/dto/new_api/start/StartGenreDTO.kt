/*
 * Holds one genre decoded from JSON.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * id and title are required; a missing count decodes as 0.
 */
@Serializable
@Keep
data class StartGenreDTO(
    val id: String,
    val title: String,
    val count: Int = 0
)
