/*
 * Builds the legacy channel list response from the new API channel list. One pass gives each group
 * an id, a second counts each group's channels, and a third maps each channel to a TvChannelDto.
 * That DTO has a single genre and an archive that is a JSON object or JsonNull. The result holds
 * every channel in one response with empty links.
 */
package com.ixvoro.iptv.framework.domain.model.dto.new_api.channels

import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.GetTvChannelListResponse
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvChannelDto
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvChannelGenreDto
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvChannelLinksDto
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvChannelMetaDTO_Num1
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject

/**
 * Converts the new API channel list to the TV channel list: channels are numbered 1..n in the
 * server's order, each group becomes a genre (ids 1..n in order of first appearance), and a
 * catchup block becomes the archive {min_timeshift, max_timeshift, url}.
 */
fun NewChannelResponse.toTvChannelResponse(): GetTvChannelListResponse {
    val groupIds = LinkedHashMap<String, Int>()
    // Ids come from size + 1 before each insert, so groups News, Sport, News give News=1 and
    // Sport=2.
    channels.forEach { if (!groupIds.containsKey(it.group)) groupIds[it.group] = groupIds.size + 1 }
    // Channel counts per group name, e.g. News=2 and Sport=1, copied into the genre of every
    // channel in that group.
    val groupCounts = channels.groupingBy { it.group }.eachCount()

    val data = channels.mapIndexed { index, channel ->
        val catchup = channel.catchup
        // timeshift and catchup_days arrive as strings, and an unparsable value becomes 0.
        // max_timeshift is days converted to seconds, e.g. "7" gives 604800.
        val archive = if (catchup != null) {
            JsonObject(
                mapOf(
                    "min_timeshift" to JsonPrimitive(catchup.timeshift.toLongOrNull() ?: 0L),
                    "max_timeshift" to JsonPrimitive((catchup.catchup_days.toLongOrNull() ?: 0L) * 24 * 60 * 60),
                    "url" to JsonPrimitive(catchup.catchup_source)
                )
            )
        } else JsonNull
        // id falls back to the 1-based position when the API id is not an integer. adult is 1 only
        // when age_restriction starts with "18", e.g. "18+" yes and "16+" no.
        TvChannelDto(
            id = channel.id.toIntOrNull() ?: (index + 1),
            number = index + 1,
            title = channel.name,
            description = null,
            logo = channel.logo,
            age = channel.age_restriction,
            adult = if (channel.age_restriction.startsWith("18")) 1 else 0,
            url = channel.stream_url,
            genres = listOf(TvChannelGenreDto(groupIds[channel.group], channel.group, groupCounts[channel.group] ?: 0)),
            archive = archive
        )
    }
    // Seconds since the epoch, truncated to Int.
    val now = (System.currentTimeMillis() / 1000).toInt()
    // All three count arguments of the meta are the number of channels converted.
    return GetTvChannelListResponse(
        data = data,
        links = TvChannelLinksDto("", "", "", ""),
        meta = TvChannelMetaDTO_Num1(now, 1, 1, 1, emptyList(), "", data.size, data.size, data.size)
    )
}
