/*
 * Describes one channel genre, with a nullable id, a title and a count.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.channel

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TvChannelGenreDto(
    val id: Int?,
    val title: String,
    val count: Int
) {
    /**
     * Uses the label TvChannelGenreDTO_Num1 rather than the class name.
     */
    override fun toString(): String =
        "TvChannelGenreDTO_Num1(id=$id, title=$title, count=$count)"
}
