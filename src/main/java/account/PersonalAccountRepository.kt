package account

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.GetPersonalAccountInfoResponse
import session.ChannelDataSource

/**
 * Source of the personal account data shown in the account dialog and the main menu.
 */
interface PersonalAccountRepository {
    val localStorage: ChannelDataSource

    suspend fun getPersonalAccountInfo(): GetPersonalAccountInfoResponse
}
