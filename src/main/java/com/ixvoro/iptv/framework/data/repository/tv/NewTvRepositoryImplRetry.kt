/*
 * Packages the EPG fetch as a RetryRequestBuilder without starting any request. The arguments are
 * captured in the builder's block, so the network call happens only when the builder invokes that
 * block.
 */
package com.ixvoro.iptv.framework.data.repository.tv

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse
import request.RetryRequestBuilder

fun NewTvRepositoryImpl.getEpgForChannelWithRetry(
    channelId: String,
    timeZone: String? = null,
    mode: String? = null,
    day: String? = null,
    dates: String? = null,
    from: String? = null,
    to: String? = null,
    limit: Int? = null,
): RetryRequestBuilder<NewEpgResponse> = RetryRequestBuilder<NewEpgResponse>().apply {
    // Each invocation of this lambda makes a fresh getEpgForChannel call with the same captured
    // arguments.
    block = { getEpgForChannel(channelId, timeZone, mode, day, dates, from, to, limit) }
}
