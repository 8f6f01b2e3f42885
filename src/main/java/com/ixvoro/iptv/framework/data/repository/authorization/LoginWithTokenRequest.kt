/*
 * Supplies a retry request builder with a block that logs in with a saved token and parses the
 * reply. On success it stores the token text the server puts before the JSON body, or, if there is
 * none, the token that was sent.
 */
package com.ixvoro.iptv.framework.data.repository.authorization

import logging.AppLogger
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse
import request.RetryRequestBuilder

internal class LoginWithTokenRequest(
  private val token: String,
  private val repo: NewAuthorizationRepositoryImpl
) : (RetryRequestBuilder<NewAuthResponse>) -> Unit {

  override fun invoke(builder: RetryRequestBuilder<NewAuthResponse>) {
    val tag = "NewAuthorizationRepository: loginWithToken()"

    builder.block = {
      val tokenMasked = if (token.length > 5) "${token.take(5)}*****" else if (token.isNotEmpty()) "${token.take(1)}*****" else "*****"
      AppLogger.warn("$tag: ${buildString { append("\n\ttoken: "); append("$tokenMasked") }}")
      val url = "https://m3u.streamhost.example/js/token=$token&cdn=ru"
      val response = NetworkUtils.newApi.fetchPlainResponse(url)
      val body = response.string()
      val result = NewAuthorizationRepositoryImpl.parseAuthResponseWithToken(repo, body)

      // The server may send a refreshed token in front of the JSON body
      val tokenPrefix = body.indexOf('{').takeIf { it > 0 }?.let {
        // Text before the first '{' counts as a new token only when '{' comes after index 0 and
        // the trimmed text is not blank. For example, "  xyz {…}" gives "xyz", while a body that
        // starts with '{' or has no '{' gives null.
        body.substring(0, it).trim().takeIf { t -> t.isNotEmpty() }
      }

      val effectiveToken = if (!tokenPrefix.isNullOrEmpty()) {
        AppLogger.warn("$tag: Using refreshed prefix token from server")
        tokenPrefix!!
      } else {
        token
      }

      // A refused token is not kept, so the callers see the failure.
      if (result.success) result.extractedToken = effectiveToken

      AppLogger.warn("$tag: ${buildString { append("\n\tresult: channels="); append("${result.channels?.size ?: 0}"); append(", hasToken="); append("${result.extractedToken.orEmpty().isNotEmpty()}") }}")

      result
    }
  }
}
