/*
 * Supplies a retry request builder with a block that logs in with a username and password, parses
 * the reply through NewAuthorizationRepositoryImpl.parseAuthResponseWithToken and returns that
 * result, logging only a masked token and the channel count.
 */
package com.ixvoro.iptv.framework.data.repository.authorization

import logging.AppLogger
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse
import request.RetryRequestBuilder

internal class LoginWithCredentialsRequest(
  private val username: String,
  private val password: String,
  private val repo: NewAuthorizationRepositoryImpl
) : (RetryRequestBuilder<NewAuthResponse>) -> Unit {

  /**
   * This only assigns builder.block, so the network call happens later, when the builder runs the
   * block.
   */
  override fun invoke(builder: RetryRequestBuilder<NewAuthResponse>) {
    val tag = "NewAuthorizationRepository: loginWithCredentials()"

    builder.block = {
      AppLogger.warn("$tag: ${buildString { append("\n\tusername: "); append("$username"); append("\n\tpassword: [HIDDEN]") }}")

      val response = NetworkUtils.newApi.loginUser(
        username,
        password
      )

      val result = NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, response.string())
      val tokenMasked = result.extractedToken?.let {
        // The token is masked for logging: "abcdefgh" gives "abcde*****", "abc" gives "a*****" and
        // an empty token gives "*****", while a null token is logged as "null".
        if (it.length > 5) "${it.take(5)}*****" else if (it.isNotEmpty()) "${it.take(1)}*****" else "*****"
      } ?: "null"
      AppLogger.warn("$tag: ${buildString { append("\n\textractedToken: "); append("$tokenMasked"); append(", channels: "); append("${result.channels?.size ?: 0}") }}")

      result
    }
  }
}
