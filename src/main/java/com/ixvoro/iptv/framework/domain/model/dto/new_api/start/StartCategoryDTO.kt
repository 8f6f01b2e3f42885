package com.ixvoro.iptv.framework.domain.model.dto.new_api.start

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Category item
 */
@Serializable
@Keep
data class StartCategoryDTO(
    val url: String = "",
    val slug: String = "",
    val title: String = ""
)
