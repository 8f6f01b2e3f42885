/*
 * Serializable link entry whose url, label and active flag may each be null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.common

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MetaLinkDTO(
    val url: String?,
    val label: String?,
    val active: Boolean?
)
