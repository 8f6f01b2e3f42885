/*
 * Decides where the app goes after the splash screen by checking saved credentials, then either
 * restoring channels from a persistent cache or logging in again through the authorization
 * repository. The result is published through uiState as an UpdateEvent, which holds the fragment
 * to open and any pending update info. A successful API login stores a new token and switches the
 * saved auth type, and the channels in the login response are numbered and written to ChannelStore
 * and the cache repository. Failures inside init go to its error handler, which restarts init
 * until the retry budget runs out and then sends the user to authorization.
 */
package com.ixvoro.iptv.presentation.viewmodels.splash

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import logging.AppLogger

import archive.ChannelArchiveInfo

import auth.AuthorizationRepository

import app.tv.model.TvChannelFavoriteDto
import app.tv.model.TvChannelTitle
import app.tv.model.TvChannelsOrderedDto

import channels.ChannelStore

import com.ixvoro.iptv.framework.data.enums.AuthorizationType
import com.ixvoro.iptv.framework.data.repository.tv.TvChannelCacheRepository
import com.ixvoro.iptv.framework.domain.model.dto.new_api.authorization.NewAuthResponse
import com.ixvoro.iptv.framework.domain.model.dto.new_api.channels.NewChannelResponse
import com.ixvoro.iptv.framework.domain.model.dto.new_api.channels.toTvChannelResponse
import com.ixvoro.iptv.framework.extensions.launchSafely
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import diagnostics.ErrorLogger

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

import logglobals.LoggingGlobals

import session.SessionStore

import app.splash.model.UpdateEvent

/**
 * AndroidViewModel needs an Application, so the cast relies on the injected application context
 * being the Application instance; any other Context would throw ClassCastException here.
 */
@HiltViewModel
class BestTvSplashScreenViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val settingsStorage: SessionStore,
    private val newAuthRepo: AuthorizationRepository,
    private val channelCacheRepository: TvChannelCacheRepository,
    private val updateManager: UpdateManager
) : AndroidViewModel(appContext as Application) {

    /**
     * The first UpdateEvent field is the fragment to navigate to and the second is the update
     * info, as the updates below show; both start as null.
     */
    private val _uiState = MutableStateFlow<UpdateEvent>(UpdateEvent(null, null))
    val uiState: StateFlow<UpdateEvent>
        get() = _uiState

    // Track retry attempts
    private var retryCount = 0
    /**
     * retryCount is raised before each retry and checked with a strict less-than, so failures at
     * counts 0 and 1 each retry, and a failure at count 2 navigates: three runs of init in all.
     * The count is never reset, so later init calls on the same instance share this budget.
     */
    private val maxRetries = 2

    /**
     * Cache channels from AuthResponse to memory + persistent storage.
     */
    private suspend fun cacheChannelsFromAuthResponse(authResponse: NewAuthResponse) {
        // With no channels in the response nothing is cached or logged, and the caller still
        // continues to the update check.
        val channelsData = authResponse.channels ?: return

        // An exception anywhere in the conversion or in saving is logged and swallowed; if saving
        // to the repository throws, ChannelStore has already been updated while the persistent
        // copy has not.
        try {
            // Convert raw API channels to TV channel DTOs
            val channelResponse = NewChannelResponse(channels = channelsData)
            // The converted list is read in step with channelsData by index further down, so it
            // must keep the same order and length; a longer converted list would make
            // channelsData[index] throw, which the outer catch absorbs.
            val channelDtos = channelResponse.toTvChannelResponse().data

            val cachedList = channelDtos.mapIndexed { index, tvChannel ->
                // Extract archive info
                val archiveInfo = try {
                    val archiveField = tvChannel.archive
                    // Only an archive that is a JsonObject produces archive info; any other value
                    // leaves archive null for that channel.
                    if (archiveField is JsonObject) {
                        // A missing or non-numeric field falls back to 0. min_timeshift goes into
                        // start and max_timeshift into end.
                        val minTimeshift = archiveField["min_timeshift"]?.jsonPrimitive?.longOrNull ?: 0L
                        val maxTimeshift = archiveField["max_timeshift"]?.jsonPrimitive?.longOrNull ?: 0L
                        // A missing url becomes an empty string, and canPlay is set to 1 for every
                        // object archive, even when both timeshift values are 0.
                        val url = archiveField["url"]?.jsonPrimitive?.contentOrNull ?: ""
                        ChannelArchiveInfo(
                            canPlay = 1,
                            start = minTimeshift,
                            end = maxTimeshift,
                            url = url
                        )
                    } else null
                } catch (e: Exception) {
                    // jsonPrimitive throws when a field is not a primitive, for example an object
                    // under min_timeshift; catching here drops the archive for that one channel
                    // instead of aborting the whole list.
                    null
                }

                // The EPG id exists only on the raw API channel, so it is fetched by the same
                // index. For example, a description of "News" and an epg_id of 42 become "News |
                // EPG_ID:42".
                val rawApiChannel = channelsData[index]

                // Append the EPG id to the description
                val description = tvChannel.description +
                    " | EPG_ID:${rawApiChannel.epg_id}"

                // Order positions are 1-based: the first channel gets 1. Null genre entries are
                // dropped, a null genre list stays null, and every channel starts with favorite
                // set to 0.
                TvChannelsOrderedDto(
                    index + 1,
                    TvChannelFavoriteDto(
                        id = tvChannel.id,
                        number = tvChannel.number,
                        title = tvChannel.title,
                        description = description,
                        logo = tvChannel.logo,
                        age = tvChannel.age,
                        adult = tvChannel.adult,
                        url = tvChannel.url,
                        genres = tvChannel.genres?.mapNotNull { genre ->
                            genre?.let {
                                TvChannelTitle(
                                    id = it.id,
                                    title = it.title,
                                    count = it.count
                                )
                            }
                        },
                        archive = archiveInfo,
                        favorite = 0
                    )
                )
            }

            // Save to memory + persistent cache
            ChannelStore.setChannels(cachedList)
            // Memory is filled before the persistent write, so the in-memory list is current even
            // if the write fails.
            channelCacheRepository.saveMemoryToCache(cachedList)
            AppLogger.info("BestTvSplashScreenViewModel: Cached ${cachedList.size} channels (memory + persistent)")
        } catch (e: Exception) {
            // Only the exception message is logged, not the stack trace.
            ErrorLogger.logError("BestTvSplashScreenViewModel: Failed to cache channels - ", e.message)
        }
    }

    /**
     * Checks for updates after auto-login, then navigates to the main menu
     * unless an update is available.
     */
    private suspend fun checkForUpdatesAndNavigate() {
        try {
            AppLogger.logMessage(
                message = "BestTvSplashScreenViewModel: Checking for updates after auto-login",
                operation = "/internal/message", type = "INTERNAL"
            )

            // Force fresh check (clear cache first)
            updateManager.clearCache()

            val updateInfo = updateManager.checkForUpdates()

            // When an update exists, the destination is set to null, so no navigation target is
            // published on this path; only the update info is.
            if (updateInfo != null) {
                AppLogger.info("BestTvSplashScreenViewModel: Update available - version ${updateInfo.versionName} (${updateInfo.versionCode})")
                _uiState.update { UpdateEvent(null, updateInfo) }
            } else {

                AppLogger.logMessage(
                    message = "BestTvSplashScreenViewModel: No updates available - navigating to main menu",
                    operation = "/internal/message", type = "INTERNAL"
                )
                // Navigation keeps whatever update info the current state already holds.
                _uiState.update { UpdateEvent(StartupFragment(), it.updateInfo) }
            }
        } catch (e: Exception) {
            // Failures in clearing the cache or in checking for updates never block startup,
            // because the catch below still publishes StartupFragment.
            ErrorLogger.logError("BestTvSplashScreenViewModel: Error checking updates - ", e.message)
            // Graceful fallback: still navigate to main menu on error
            _uiState.update { UpdateEvent(StartupFragment(), it.updateInfo) }
        }
    }

    /**
     * Only the destination changes; any update info already in the state is kept.
     */
    private fun navigateToAuthorization() {
        _uiState.update { UpdateEvent(NewAuthorizationFragment(), it.updateInfo) }
    }

    /**
     * init can be called again from its own error handler. Each call launches a fresh coroutine
     * that repeats the whole check from the token onward.
     */
    fun init() {
        viewModelScope.launchSafely(
            onError = { error ->

                ErrorLogger.appendAndLog(
                    StringBuilder().append("BestTvSplashScreenViewModel")
                        .append(": Error during auto-login (attempt ").append(retryCount + 1).append(") - "),
                    error.message
                )

                // After first failure, retry once more
                if (retryCount < maxRetries && settingsStorage.getToken().isNotEmpty()) {
                    // The message shows the value after the increment, so the first retry is
                    // logged as attempt 1, while the error line above shows retryCount + 1.
                    AppLogger.info("BestTvSplashScreenViewModel: Retrying auto-login (attempt ${++retryCount})")
                    init()
                } else {
                    // After 2 attempts or no token, navigate to authorization screen
                    navigateToAuthorization()
                }
            }
        ) {
            AppLogger.info("BestTvSplashScreenViewModel: Checking saved credentials for auto-login")

            // Check if we have a saved token
            val hasToken = settingsStorage.getToken().isNotEmpty()

            // A missing token goes straight to authorization without touching the cache, the
            // network or the retry count.
            if (!hasToken) {
                AppLogger.info("BestTvSplashScreenViewModel: No token found, navigating to authorization")
                navigateToAuthorization()
                return@launchSafely
            }

            // Determine authorization type
            val authType = when (settingsStorage.getAuthType()) {
                "TOKEN" -> AuthorizationType.TOKEN
                "LOGIN_PASSWORD" -> AuthorizationType.LOGIN_PASSWORD
                else -> AuthorizationType.TOKEN // Default to TOKEN
            }

            AppLogger.info("BestTvSplashScreenViewModel: Found saved token, auth type: $authType")

            // Check if we have a valid persistent channel cache
            val hasValidCache = channelCacheRepository.hasValidCache()

            // A valid cache skips the login request entirely, and the saved auth type is not
            // switched on this path.
            if (hasValidCache) {
                AppLogger.info("BestTvSplashScreenViewModel: Valid persistent cache found - loading from cache (no API request)")

                // Load channels from persistent storage
                val loadSuccess = channelCacheRepository.loadCacheToMemory()

                if (loadSuccess) {
                    AppLogger.info("BestTvSplashScreenViewModel: Channels loaded from cache - navigating to main menu")

                    // Set clientId based on auth type
                    when (authType) {
                        AuthorizationType.TOKEN -> {
                            // A missing username is recorded as "unknown" rather than skipping the
                            // client id.
                            val username = settingsStorage.getUsername() ?: "unknown"
                            LoggingGlobals.deviceInfoProvider?.setClientId(username)
                            LoggingGlobals.setStructuredClientId(username)
                            Log.d("SimpleLogger", "Client ID set to: $username")
                        }
                        AuthorizationType.LOGIN_PASSWORD -> {
                            // The token is known to be non-empty here. Example: "abcdefgh" gives
                            // "abcde*****", while a token of 5 characters or fewer, such as "abc",
                            // keeps only its first character: "a*****".
                            val clientId = settingsStorage.getToken().let { token ->
                                if (token.length > 5) {
                                    token.take(5) + "*****"
                                } else {
                                    token.take(1) + "*****"
                                }
                            }
                            LoggingGlobals.deviceInfoProvider?.setClientId(clientId)
                            LoggingGlobals.setStructuredClientId(clientId)
                            Log.d("SimpleLogger", "Client ID set to: $clientId")
                        }
                    }

                    // Check for updates before navigating to main menu

                    checkForUpdatesAndNavigate()
                    return@launchSafely
                } else {
                    // Falling out of this branch continues to the API login below with the same
                    // authType.
                    AppLogger.info("BestTvSplashScreenViewModel: Failed to load from cache - falling back to API")
                }
            }

            // No valid cache - attempt auto-login via API
            // Initialize NetworkUtils
            AppLogger.info("BestTvSplashScreenViewModel: No valid cache - attempting auto-login via API")
            // NetworkUtils is only initialized on the API path; the cache path returns before
            // reaching it.
            NetworkUtils.init(appContext)

            // Read saved credentials
            val cachedToken = settingsStorage.getToken()
            val cachedUsername = settingsStorage.getUsername() ?: ""
            val cachedPassword = settingsStorage.getPassword() ?: ""

            // Attempt login using cached credentials based on auth type
            val authResponse = when (authType) {
                AuthorizationType.TOKEN -> {
                    // Try login_password if username/password are available
                    if (cachedUsername.isNotEmpty() && cachedPassword.isNotEmpty()) {
                        AppLogger.info("BestTvSplashScreenViewModel: Attempting auto-login with username/password")
                        newAuthRepo.loginWithCredentials(cachedUsername, cachedPassword)
                    } else {
                        // No username/password saved, cannot auto-login
                        AppLogger.info("BestTvSplashScreenViewModel: Username/password not saved, cannot auto-login")
                        // An early return here does not count as a failure, so no retry is
                        // attempted.
                        navigateToAuthorization()
                        return@launchSafely
                    }
                }
                AuthorizationType.LOGIN_PASSWORD -> {
                    // Try token_login with cached token
                    if (cachedToken.isNotEmpty()) {
                        AppLogger.info("BestTvSplashScreenViewModel: Attempting auto-login with token")
                        newAuthRepo.loginWithToken(cachedToken)
                    } else {
                        // Token is empty, cannot auto-login
                        AppLogger.info("BestTvSplashScreenViewModel: Token is empty, cannot auto-login")
                        navigateToAuthorization()
                        return@launchSafely
                    }
                }
            }

            // Check response
            if (authResponse.token.isNullOrEmpty() && (!authResponse.error.isNullOrEmpty() || !authResponse.success)) {
                // Auto-login failed, navigate to authorization screen
                AppLogger.info("BestTvSplashScreenViewModel: Auto-login failed - ${authResponse.error} - navigating to authorization")

                // Clear invalid token (only for TOKEN auth type)
                if (authType == AuthorizationType.TOKEN) {
                    // Clearing the token means the next launch fails the empty-token check and
                    // opens authorization straight away.
                    settingsStorage.setToken("")
                }

                // Clear any old/invalid persistent cache
                channelCacheRepository.clearCache()

                // Failure needs an empty token together with either an error or success set to
                // false; a response with a non-empty token counts as success even if it carries an
                // error. The persistent channel cache is cleared just above so stale channels are
                // not loaded on the next start.
                navigateToAuthorization()
                return@launchSafely
            }

            // Auto-login successful, save credentials and navigate to main menu
            AppLogger.info("BestTvSplashScreenViewModel: Auto-login successful - navigating to main menu")

            // Save credentials based on auth type
            when (authType) {
                AuthorizationType.TOKEN -> {
                    // Set client id from the username
                    LoggingGlobals.setUsername(cachedUsername)
                    LoggingGlobals.saveCredentials(cachedUsername, null, true)

                    // Save the token extracted from the auth response
                    val extractedToken = authResponse.extractedToken ?: ""
                    // Tokens of 5 characters or fewer are logged as "empty" even when they are
                    // not.
                    AppLogger.info("BestTvSplashScreenViewModel: Saving extracted token from auto-login: ${if (extractedToken.length > 5) extractedToken.take(5) + "***" else "empty"}")
                    // A missing extracted token is saved as an empty string, which sends the next
                    // launch to authorization.
                    settingsStorage.setToken(extractedToken)

                    // Also preserve username/password
                    settingsStorage.setUsername(cachedUsername)
                    // Username and password are written back unchanged so the next TOKEN-type
                    // login can use them again.
                    settingsStorage.setPassword(cachedPassword)

                    // Update auth type to LOGIN_PASSWORD since we used login_password
                    settingsStorage.setAuthType("LOGIN_PASSWORD")
                }
                // With no token extracted from the response, the previously stored token is kept
                // and used to derive the client id.
                AuthorizationType.LOGIN_PASSWORD -> {
                    // Use the extracted token or keep the existing one
                    val finalToken = authResponse.extractedToken ?: cachedToken
                    // Set client id derived from the token
                    val derivedClientId = LoggingGlobals.deriveUsername(finalToken)
                    LoggingGlobals.setUsername(derivedClientId)
                    LoggingGlobals.saveCredentials(derivedClientId, null, true)
                    // Save the token and switch auth type to TOKEN
                    settingsStorage.setToken(finalToken)
                    settingsStorage.setAuthType("TOKEN")
                }
            }

            // Channels are cached after the credentials are saved. A caching failure is swallowed
            // inside, so the update check and navigation still run.
            cacheChannelsFromAuthResponse(authResponse)

            // Check for updates before navigating to main menu
            checkForUpdatesAndNavigate()
        }
    }

}
