package com.ixvoro.iptv.framework.domain.model.dto.broadcast

import androidx.annotation.Keep

/**
 * One broadcast message, from the broadcasts API, its static file or the message API (read by
 * Gson), or from an in-app broadcast intent. createdAt is in epoch milliseconds.
 */
@Keep
data class BroadcastMessageDTO(
    val id: String,
    val title: String,
    val message: String,
    val type: MessageType = MessageType.INFO,
    val priority: MessagePriority = MessagePriority.NORMAL,
    val createdAt: Long = 0L,
    val actionUrl: String? = null,
    val dismissible: Boolean = true,
    val actionText: String? = null,
    val source: String? = null,
    val expiresAt: Long? = null
) {
    /**
     * Gson reads these by constant name. Renaming a constant breaks parsing of that value, and an
     * unlisted name is read as null.
     */
    enum class MessageType { INFO, WARNING, ERROR, SUCCESS, PROMO }

    enum class MessagePriority { LOW, NORMAL, HIGH, CRITICAL }
}
