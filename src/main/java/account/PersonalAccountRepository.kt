package account

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.GetPersonalAccountInfoResponse
import session.SessionStore

/**
 * Source of the personal account data shown in the account dialog and the main menu.
 */
interface PersonalAccountRepository {
    /**
     * Session storage the repository exposes next to the fetch.
     */
    val localStorage: SessionStore

    /**
     * A suspend function, so callers need a coroutine.
     */
    suspend fun getPersonalAccountInfo(): GetPersonalAccountInfoResponse
}
