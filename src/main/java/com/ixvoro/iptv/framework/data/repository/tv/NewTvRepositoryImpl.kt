package com.ixvoro.iptv.framework.data.repository.tv

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse
import model.channel.TvApi

/**
 * EPG repository of the new API (info.php on the EPG host); see NewTvRepositoryImplEpg.kt.
 */
class NewTvRepositoryImpl : TvApi {
    /**
     * Passes the EPG id as channelId and no time zone.
     */
    override suspend fun getEpgForChannel(epgId: String): NewEpgResponse =
        getEpgForChannel(channelId = epgId, timeZone = null)
}
