/*
 * Describes one TV channel; genre entries may be null, and the archive field stays raw JSON, so it
 * decodes whatever shape the response gives without a fixed type.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.channel

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@Keep
data class TvChannelDto(
    val id: Int,
    val number: Int,
    val title: String,
    val description: String?,
    val logo: String,
    val age: String,
    val adult: Int,
    val url: String,
    val genres: List<TvChannelGenreDto?>,
    val archive: JsonElement,
) {
    /**
     * Prints the label TvChannelDTO_Num1 rather than the class name, followed by every field.
     */
    override fun toString(): String =
        "TvChannelDTO_Num1(id=$id, number=$number, title=$title, description=$description, logo=$logo, " +
            "age=$age, adult=$adult, url=$url, genres=$genres, archive=$archive)"
}
