/*
 * Fetches the programme guide for one channel through the shared EPG Retrofit client and returns
 * the response unchanged. The non-null query parameters are logged before the call, and the
 * programme and item counts are logged after it.
 */
package com.ixvoro.iptv.framework.data.repository.tv

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import logging.AppLogger

suspend fun NewTvRepositoryImpl.getEpgForChannel(
    channelId: String,
    timeZone: String? = null,
    mode: String? = null,
    day: String? = null,
    dates: String? = null,
    from: String? = null,
    to: String? = null,
    limit: Int? = null,
): NewEpgResponse {
    val tag = "NewTvRepository: getEpgForChannel()"
    // Only the optional parameters that are non-null are added to the message. For example,
    // channelId "5" with limit 10 logs two lines: channelId and limit.
    val msg = buildString {
        append("\n\tchannelId: $channelId")
        timeZone?.let { append("\n\ttimezone: $timeZone") }
        mode?.let { append("\n\tmode: $mode") }
        day?.let { append("\n\tday: $day") }
        dates?.let { append("\n\tdates: $dates") }
        from?.let { append("\n\tfrom: $from") }
        to?.let { append("\n\tto: $to") }
        limit?.let { append("\n\tlimit: $limit") }
    }

    AppLogger.log("$tag: $msg")

    // A missing EPG client fails here with UninitializedPropertyAccessException rather than making
    // a request, as reading an unset lateinit property does.
    val api = NetworkUtils._epgRetrofitAPI
    // The parameters are passed to getEpg in the same order as this function declares them, and
    // the ninth argument is always null.
    val epgReponse = api.getEpg(
        channelId,
        timeZone,
        mode,
        day,
        dates,
        from,
        to,
        limit,
        null,
    )

    // A null items list is logged as a count of 0, while epg_data is read directly.
    val epgItems = epgReponse.items
    with(epgReponse) {
        AppLogger.log(
            "$tag: \n\tprograms count: ${epg_data.size}, items count: ${epgItems?.size ?: 0}"
        )
    }

    return epgReponse
}
