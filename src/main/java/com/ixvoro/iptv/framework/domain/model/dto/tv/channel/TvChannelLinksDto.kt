/*
 * Holds the first, last, next and previous paging links of a channel list page; all four fields
 * are required and non-null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.channel

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TvChannelLinksDto(
    val first: String,
    val last: String,
    val next: String,
    val prev: String
) {
    /**
     * Uses the label TvChannelLinksDTO_Num1 rather than the class name.
     */
    override fun toString(): String =
        "TvChannelLinksDTO_Num1(first=$first, last=$last, next=$next, prev=$prev)"
}
