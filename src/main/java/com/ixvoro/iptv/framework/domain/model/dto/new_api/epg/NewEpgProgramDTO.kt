package com.ixvoro.iptv.framework.domain.model.dto.new_api.epg

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Program EPG
 */
@Keep
@Serializable
data class NewEpgProgramDTO(
    val name: String,
    val descr: String,
    val time: Long,
    val time_to: Long,
    val icon: String? = null
)
