package auth

import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse

/**
 * Signs in at the server, by login and password or by token.
 */
interface AuthorizationRepository {
    /**
     * Both forms suspend for the server call and answer with the same response type.
     */
    suspend fun loginWithCredentials(login: String, password: String): NewAuthResponse

    suspend fun loginWithToken(token: String): NewAuthResponse
}
