/*
 * Serializable login reply whose success, token and user are derived from whether channels arrived
 * without an error.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization

import androidx.annotation.Keep
import com.ixvoro.iptv.framework.domain.model.dto.new_api.channels.NewChannelDTO
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Keep
data class NewAuthResponse(
    val channels: List<NewChannelDTO>? = null,
    val subscription_expires: String? = null,
    val error: String? = null,
    @Transient
    var extractedToken: String? = null
) {
    /**
     * An empty channel list still counts as success; only null channels or a non-null error fail.
     */
    val success: Boolean get() = channels != null && error == null
    /**
     * Example: with channels, no error and no extracted token, this gives "authenticated"; with an
     * error it gives null.
     */
    val token: String? get() = extractedToken ?: if (success) "authenticated" else null
    val user: String? get() = if (success) "user" else null
    
    /**
     * Returns a modified copy, since extractedToken is transient and is never read from or written
     * to JSON.
     */
    fun withExtractedToken(token: String): NewAuthResponse {
        return this.copy(extractedToken = token)
    }
}
