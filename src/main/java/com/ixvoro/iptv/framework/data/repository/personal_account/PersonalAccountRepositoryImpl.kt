/*
 * Loads the signed-in user's account details from the API using the stored session token and maps
 * them into GetPersonalAccountInfoResponse. An unsuccessful reply, missing data or a thrown
 * Exception falls back to the placeholder built by getDefaultPersonalAccountInfo, so callers get a
 * value instead of that error. The placeholder takes the username cached in the session store's
 * SharedPreferences, or "User" if none is cached.
 */
package com.ixvoro.iptv.framework.data.repository.personal_account

import android.content.SharedPreferences
import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.GetPersonalAccountInfoResponse
import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.PersonalAccountTariffDTO
import logging.AppLogger
import session.SessionStore
import account.PersonalAccountRepository
import api.IptvApi

class PersonalAccountRepositoryImpl(
  override val localStorage: SessionStore,
  private val api: IptvApi
) : PersonalAccountRepository {

  fun getDefaultPersonalAccountInfo(): GetPersonalAccountInfoResponse {
    // The username is read directly from the preferences behind the session store, and a missing
    // key falls back to "User" below.
    val cachedUsername = ((localStorage as SessionStore).config.preferences as SharedPreferences)
      .getString("username", null)
    return GetPersonalAccountInfoResponse(
      personalAccount = null,
      balance = 0.0,
      expiryDate = "N/A",
      numberAdditionalAccounts = 0,
      active = true,
      tariff = PersonalAccountTariffDTO(name = "N/A"),
      telegram = null,
      username = cachedUsername ?: "User",
      email = null,
      userId = null,
      registrationDate = null,
      deviceLimit = null,
      transactions = null
    )
  }

  override suspend fun getPersonalAccountInfo(): GetPersonalAccountInfoResponse {
    return try {
      val token = localStorage.getToken()
      // Use the API client to make the request
      val apiUrl = "https://auth.streamhost.example/api_user_info.php?token=$token"

      // Only the part before '?' is logged, which keeps the token out of the log.
      AppLogger.warn("PersonalAccountRepository: Fetching user info from ${apiUrl.substringBefore('?')}")

      val response = api.getUserInfo(apiUrl)

      // Both the success flag and non-null data are required; otherwise the reply's message is
      // logged and the placeholder is returned.
      if (response.success && response.data != null) {
        AppLogger.event(message = "PersonalAccountRepository: Successfully loaded user info", pathname = "/internal/message", visitorType = "INTERNAL")
        // A missing balance, expiry date or plan name becomes 0.0 or "N/A", and a null blocked
        // flag counts as active.
        val dto = response.data.let { data ->
          GetPersonalAccountInfoResponse(
            balance = data.balance ?: 0.0,
            expiryDate = data.subscriptionExpires ?: "N/A",
            numberAdditionalAccounts = 0,
            active = !(data.blocked ?: false),
            tariff = PersonalAccountTariffDTO(name = data.subscription ?: "N/A"),
            personalAccount = null,
            username = data.username,
            email = data.email,
            userId = data.userId,
            registrationDate = data.registrationDate,
            telegram = data.telegram,
            deviceLimit = data.deviceLimit,
            transactions = data.transactions
          )
        }
        dto
      } else {
        AppLogger.warn("PersonalAccountRepository: API returned error: ${response.message}")
        getDefaultPersonalAccountInfo()
      }
    } catch (e: Exception) {
      AppLogger.warn("PersonalAccountRepository: Error loading user info - ${e.message}")
      e.printStackTrace()
      getDefaultPersonalAccountInfo()
    }
  }
}
