/*
 * Wraps one page of a channel list: the channel items, the paging links and a metadata object, all
 * decoded together.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.channel

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class GetTvChannelListResponse(
    val data: List<TvChannelDto>,
    val links: TvChannelLinksDto,
    val meta: TvChannelMetaDTO_Num1
)
