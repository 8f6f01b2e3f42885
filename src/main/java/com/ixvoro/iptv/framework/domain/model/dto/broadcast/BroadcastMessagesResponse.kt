package com.ixvoro.iptv.framework.domain.model.dto.broadcast

import androidx.annotation.Keep

/**
 * Body of the broadcasts API and of the static broadcasts file.
 */
@Keep
data class BroadcastMessagesResponse(
    val success: Boolean = false,
    val messages: List<BroadcastMessageDTO> = emptyList()
)
