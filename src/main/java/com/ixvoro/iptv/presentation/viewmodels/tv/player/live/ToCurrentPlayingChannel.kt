package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import app.tv.model.TvChannelsOrderedDto
import model.channel.CurrentPlayingChannel

/**
 * The channel of the ordered list as the live player plays it; adult and favourite are the
 * entity's 1 flags.
 */
fun TvChannelsOrderedDto.toCurrentPlayingChannel(): CurrentPlayingChannel = CurrentPlayingChannel(
    entity.id ?: orderNumber,
    orderNumber,
    entity.title.orEmpty(),
    entity.url.orEmpty(),
    entity.archive?.url.orEmpty(),
    entity.adult == 1,
    entity.favorite == 1
)
