/*
 * Signs a user in either with a username and password or with a token, and reports the outcome
 * through authResult. doAuth checks the inputs, calls the repository and then records the outcome
 * per user key in AuthStorage. On success it also stores the credentials in SessionStore and
 * caches any channels that came back with the auth response. setAuthType only changes the selected
 * mode and its saved value; doAuth takes the mode as its own argument and never reads authType.
 */
package com.ixvoro.iptv.presentation.viewmodels.authorization

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import channels.ChannelStore
import com.ixvoro.iptv.framework.data.enums.AuthorizationType
import com.ixvoro.iptv.framework.data.repository.tv.TvChannelCacheRepository
import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse
import com.ixvoro.iptv.framework.domain.model.dto.new_api.channels.NewChannelResponse
import com.ixvoro.iptv.framework.domain.model.dto.new_api.channels.toTvChannelResponse
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import app.tv.model.TvChannelFavoriteDto
import app.tv.model.TvChannelTitle
import app.tv.model.TvChannelsOrderedDto
import logging.AppLogger
import diagnostics.ErrorLogger
import auth.AuthorizationRepository
import auth.AuthStorage
import session.SessionStore
import archive.ChannelArchiveInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

@HiltViewModel
class NewAuthorizationViewModel
/**
 * The injected Context is handed to AndroidViewModel as the Application and is also used later to
 * initialise NetworkUtils before each login.
 */
@Inject
constructor(
    private val appContext: Context,
    private val newAuthRepo: AuthorizationRepository,
    val settingsStorage: SessionStore,
    private val channelCacheRepository: TvChannelCacheRepository,
) : AndroidViewModel(appContext as Application) {
    // Holds null until the first attempt finishes. It becomes false on empty input, a rejected
    // login or an error passed to the launchSafely handler, and true only after the success branch
    // has saved everything.
    private val _authResult = MutableLiveData<Boolean?>()
    val authResult: LiveData<Boolean?> = _authResult

    // Starts at LOGIN_PASSWORD and changes only through setAuthType.
    private val _authType = MutableLiveData<AuthorizationType?>(AuthorizationType.LOGIN_PASSWORD)
    val authType: LiveData<AuthorizationType?> = _authType

    // Only the arguments for the chosen type are read, so the other defaults stay empty and
    // unused.
    fun doAuth(
        authType: AuthorizationType,
        username: String = "",
        password: String = "",
        token: String = "",
    ) {
        // This error handler logs only the exception message and then reports the attempt as
        // failed.
        viewModelScope.launchSafely(onError = { e ->
            ErrorLogger.logError("NewAuthorizationViewModel : doAuth(): Error - ", e.message)
            _authResult.value = false
        }) {
            val funName = "NewAuthorizationViewModel : doAuth()"
            // The log text never contains the password or the token; only the username is written
            // in clear.
            val authInfo: String = when (authType) {
                AuthorizationType.LOGIN_PASSWORD -> {
                    "\n\tusername: $username, \n\tpassword: ***"
                }

                AuthorizationType.TOKEN -> {
                    "\n\ttoken: ***"
                }
            }
            ErrorLogger.logError("NewAuthorizationViewModel : doAuth(): ", authInfo)

            // Ensure NetworkUtils is initialized
            NetworkUtils.init(appContext)

            // Perform authentication
            val authResponse = when (authType) {
                AuthorizationType.LOGIN_PASSWORD -> {
                    // Blank input skips the network call and builds a local response holding only
                    // an error message, which then goes through the same failure check as a
                    // repository response.
                    if (username.isBlank() || password.isBlank()) {
                        NewAuthResponse(error = "Username and password are required")
                    } else {
                        newAuthRepo.loginWithCredentials(username, password)
                    }
                }

                AuthorizationType.TOKEN -> {
                    if (token.isBlank()) {
                        NewAuthResponse(error = "Token is required")
                    } else {
                        newAuthRepo.loginWithToken(token)
                    }
                }
            }

            // Logs the whole response object, so whatever its toString prints ends up in the
            // warning log.
            AppLogger.warn("$funName: response = $authResponse")

            // Handle authentication failure
            if (authResponse.token?.isNotEmpty() != true &&
                ((authResponse.error?.isNotEmpty() ?: false) || !authResponse.success)
            ) {
                // A response fails only when it has no non-empty token and has either a non-empty
                // error or success false. For example, token "abc" with success false still takes
                // the success path below.
                when (authType) {
                    AuthorizationType.LOGIN_PASSWORD -> {
                        // Save failed auth result
                        AuthStorage.save(
                            userKey = username,
                            error = authResponse.error,
                            success = false,
                        )
                    }

                    AuthorizationType.TOKEN -> {
                        // Token attempts are keyed by AuthStorage.keyOf(token) rather than the raw
                        // token, and the success branch uses the same key.
                        AuthStorage.save(
                            userKey = AuthStorage.keyOf(token),
                            error = authResponse.error,
                            success = false,
                        )
                    }
                }
                AppLogger.warn("$funName: Auth failed - ${authResponse.error}")
                _authResult.value = false
                // Returning here keeps a failed attempt from touching SessionStore or the channel
                // cache.
                return@launchSafely
            }

            // Authentication successful - save credentials based on type
            when (authType) {
                AuthorizationType.LOGIN_PASSWORD -> {
                    // Clear old auth result and save new one
                    AuthStorage.clear(username)
                    // The earlier record for this username is cleared first, so only the latest
                    // success is kept.
                    AuthStorage.save(
                        userKey = username,
                        error = null,
                        success = true,
                    )

                    // Save extracted token if available
                    val savedToken = authResponse.extractedToken ?: ""
                    // Only the first five characters are logged. A token of five or fewer
                    // characters is logged as "empty" even when it is present.
                    AppLogger.warn("$funName: Saving extracted token: ${if (savedToken.length > 5) savedToken.take(5) + "***" else "empty"}")

                    // When no token was extracted, savedToken is "". saveCredentials then leaves
                    // any stored token in place.
                    saveCredentials(
                        authType = AuthorizationType.LOGIN_PASSWORD,
                        username = username,
                        password = password,
                        token = savedToken,
                    )

                    // Cache channels from auth response directly
                    viewModelScope.launchSafely {
                        // Caching runs in its own coroutine, so the outer block does not wait for
                        // it before posting true.
                        cacheChannelsFromAuthResponse(authResponse)
                    }
                }

                AuthorizationType.TOKEN -> {
                    // Save auth result for token
                    val tokenKey = AuthStorage.keyOf(token)
                    AuthStorage.clear(tokenKey)
                    AuthStorage.save(
                        userKey = tokenKey,
                        error = null,
                        success = true,
                    )

                    // Save token credentials
                    val savedToken = authResponse.extractedToken ?: token

                    // The token falls back to the one the user entered. Empty username and
                    // password leave the stored ones unchanged.
                    saveCredentials(
                        authType = AuthorizationType.TOKEN,
                        username = "",
                        password = "",
                        token = savedToken,
                    )

                    // Cache channels from auth response directly
                    viewModelScope.launchSafely {
                        cacheChannelsFromAuthResponse(authResponse)
                    }
                }
            }

            // Auth successful - set result
            _authResult.value = true
        }
    }

    // Only non-empty strings and a non-null type overwrite stored values. A token login therefore
    // keeps a previously saved username and password.
    fun saveCredentials(
        authType: AuthorizationType?,
        username: String,
        password: String,
        token: String,
    ) {
        if (username.isNotEmpty()) {
            settingsStorage.username = username
        }
        if (password.isNotEmpty()) {
            settingsStorage.password = password
        }
        if (token.isNotEmpty()) {
            settingsStorage.token = token
        }
        if (authType != null) {
            settingsStorage.authType = authType.name
        }
    }

    fun setAuthType(type: AuthorizationType) {
        _authType.value = type
        // The mode is saved right away, before any login is tried.
        settingsStorage.authType = type.name
    }

    // Any failure is logged and swallowed here, so it cannot change the result doAuth has already
    // posted.
    private suspend fun cacheChannelsFromAuthResponse(authResponse: NewAuthResponse) {
        try {
            // A response without channels returns early and leaves both the memory store and the
            // disk cache untouched.
            val responseChannels = authResponse.channels ?: return

            // Use NewChannelResponse extension to convert
            val newChannelResponse = NewChannelResponse(channels = responseChannels)
            // Converts the raw channels through the shared channel-response mapping before they
            // are turned into ordered entries.
            val tvResponse = newChannelResponse.toTvChannelResponse()
            val convertedChannels = tvResponse.data

            // Map to TvChannelsOrderedDto
            val mappedChannels: List<TvChannelsOrderedDto> =
                convertedChannels.mapIndexed { index, channel ->
                    // Parse archive info, present only when it is a JSON object
                    val archiveInfo: ChannelArchiveInfo? = when (val archiveVal = channel.archive) {
                        is JsonObject -> {
                            // An archive is built only when the value is a JSON object. canPlay is
                            // fixed at 1, a missing or non-numeric timeshift becomes 0 and a
                            // missing url becomes "". If a field is not a primitive, jsonPrimitive
                            // throws and only this channel gets a null archive.
                            try {
                                ChannelArchiveInfo(
                                    canPlay = 1,
                                    start = archiveVal["min_timeshift"]?.jsonPrimitive?.longOrNull ?: 0L,
                                    end = archiveVal["max_timeshift"]?.jsonPrimitive?.longOrNull ?: 0L,
                                    url = archiveVal["url"]?.jsonPrimitive?.contentOrNull ?: ""
                                )
                            } catch (_: Exception) {
                                null
                            }
                        }
                        else -> null
                    }
                    
                    // The EPG id is read from responseChannels by the same index, which relies on
                    // the converted list keeping the original order. An index past its end throws
                    // and is caught below, so nothing is cached. Null genre entries are dropped,
                    // favorite is always 0, and the next step numbers the entries from 1 in list
                    // order.
                    TvChannelFavoriteDto(
                        id = channel.id,
                        number = channel.number,
                        title = channel.title,
                        description = channel.description + " | EPG_ID:" + responseChannels[index].epg_id,
                        logo = channel.logo,
                        age = channel.age,
                        adult = channel.adult,
                        url = channel.url,
                        genres = channel.genres?.mapNotNull { dto -> dto?.let { TvChannelTitle(it.id, it.title, it.count) } },
                        archive = archiveInfo,
                        favorite = 0,
                    )
                }.mapIndexed { index, dto ->
                    TvChannelsOrderedDto(
                        index + 1,
                        dto,
                    )
                }

            // Set in-memory store (ChannelStore) for immediate access
            ChannelStore.setChannels(mappedChannels)

            // Also save to persistent cache
            channelCacheRepository.saveMemoryToCache(mappedChannels)

            // This line runs only after both stores were written. If saveMemoryToCache throws,
            // ChannelStore already holds the new list.
            AppLogger.warn("NewAuthorizationViewModel: Cached ${mappedChannels.size} channels (memory + persistent)")
        } catch (e: Exception) {
            // Only the message is logged, and the caller sees no error.
            ErrorLogger.logError("NewAuthorizationViewModel: Failed to cache channels - ", e.message)
        }
    }
}
