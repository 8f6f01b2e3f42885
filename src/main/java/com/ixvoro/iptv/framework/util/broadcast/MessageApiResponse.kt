package com.ixvoro.iptv.framework.util.broadcast

import androidx.annotation.Keep

/**
 * Body of message_api.php (action=check): the unread messages of the account; sentAt is
 * "yyyy-MM-dd HH:mm:ss".
 */
@Keep
data class MessageApiResponse(
    val success: Boolean = false,
    val error: String? = null,
    val count: Int = 0,
    val messages: List<MessageApiMessage> = emptyList()
) {
    /**
     * Every field has a default, so the no-argument form is an empty message with id 0.
     */
    @Keep
    data class MessageApiMessage(
        val id: Long = 0L,
        val text: String = "",
        val sentAt: String? = null
    )
}
