/*
 * Holds a director and actors; missing JSON keys decode as an empty string or list.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VodPeopleDTO(
    val director: String = "",
    val actors: List<String> = emptyList()
)
