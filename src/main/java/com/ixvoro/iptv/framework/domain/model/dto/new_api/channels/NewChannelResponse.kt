/*
 * Wraps the channel list deserialized from a channels response body.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.channels

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class NewChannelResponse(
    val channels: List<NewChannelDTO>
)
