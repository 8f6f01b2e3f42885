package model.channel

import com.ixvoro.iptv.framework.domain.model.dto.new_api.epg.NewEpgResponse

/**
 * The EPG source of the TV repository: the programmes of one channel by its EPG id.
 */
interface TvApi {
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun getEpgForChannel(epgId: String): NewEpgResponse
}
