package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Country item
 */
@Serializable
@Keep
data class StartCountryDTO(
    val code: String = "",
    val title: String = ""
)
