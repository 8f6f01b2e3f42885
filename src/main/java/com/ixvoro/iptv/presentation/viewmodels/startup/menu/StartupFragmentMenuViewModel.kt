/*
 * Keeps the startup menu's data in one MainMenuState flow: a genre list from each of two
 * repositories and the account name. getGenres and getStartGenres fetch from their repository on
 * the IO dispatcher only while their cached list is empty. They hand the result to the caller's
 * callback and then store it in the state, so later calls are answered at once from the cache.
 * getUsername writes the account's personalAccount into the same state. The fragment reads the
 * state through startAppEvents and stores its focused positions in the MutableLiveData holders.
 */
package com.ixvoro.iptv.presentation.viewmodels.startup.menu

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import com.ixvoro.iptv.framework.extensions.launchSafely
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import account.PersonalAccountRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import repository.VideotekaRepository
import videotekastart.AlterexStartRepository
import app.menu.state.MainMenuState

@HiltViewModel
class StartupFragmentMenuViewModel @Inject constructor(@ApplicationContext appContext: Context,
                                    val alterexRepository: VideotekaRepository,
                                    val startAlterexRepository: AlterexStartRepository,
                                   val accountRepository: PersonalAccountRepository
                                   ) : AndroidViewModel(appContext as Application) {
    /**
     * Both lists start empty and the username starts null. An empty data list is what marks a list
     * as not loaded, so a server answer with no genres is fetched again on every call.
     */
    private val uiState = MutableStateFlow(
        MainMenuState(
            GetTVGenreListResponse(data = listOf()),
            GetTVGenreListResponse(data = listOf()),
            null
        )
    )

    private val mutableGenres = MutableLiveData<GetTVGenreListResponse>()
    val genres: LiveData<GetTVGenreListResponse> = mutableGenres
    private val mutableStartGenres = MutableLiveData<GetTVGenreListResponse>()
    val startGenres: LiveData<GetTVGenreListResponse> = mutableStartGenres
    private val mutableAccountName = MutableLiveData<String?>()
    val accountName: LiveData<String?> = mutableAccountName
    private val mutableStatus = MutableLiveData<Any>()

    /** The menu state as a flow, which the fragment keeps collected while its view lives */
    val startAppEvents: StateFlow<MainMenuState> = uiState.asStateFlow()

    /** Adapter position of the focused main-menu item, to come back to it on return */
    val selectedIndex = MutableLiveData<Int>()

    /** Focused positions in the TV and video-library submenus, to come back to them on return */
    val tvSubmenuPosition = MutableLiveData<Int>()
    val alterexSubmenuPosition = MutableLiveData<Int>()

    // Loads the genre list once and serves the cached copy afterwards
    fun getGenres(onSuccess: (GetTVGenreListResponse) -> Unit, onError: (Throwable) -> Unit) {
        // Two calls made before the first fetch stores its result both see an empty list, and each
        // starts its own fetch.
        if (uiState.value.genres.data.isEmpty()) {
            viewModelScope.launchSafely(
                dispatcher = Dispatchers.IO,
                onError = {
                    onError(it)
                },
                block = {
                    alterexRepository.getGenres().let {
                        // The callback runs inside the coroutine launched with the IO dispatcher,
                        // before the state is updated, so it should not touch views directly.
                        onSuccess(it)
                        // update retries its lambda if the state changed meanwhile, so a parallel
                        // startGenres or username write is kept rather than overwritten.
                        uiState.update { currentState -> MainMenuState(it, currentState.startGenres, currentState.username) }
                    }
                }
            )
        } else {
            // A cached answer is delivered synchronously, on the caller's thread.
            onSuccess(uiState.value.genres)
        }
    }

    // Loads the start genre list once and serves the cached copy afterwards
    fun getStartGenres(onSuccess: (GetTVGenreListResponse) -> Unit, onError: (Throwable) -> Unit) {
        if (uiState.value.startGenres.data.isEmpty()) {
            viewModelScope.launchSafely(
                dispatcher = Dispatchers.IO,
                onError = {
                    onError(it)
                },
                block = {
                    startAlterexRepository.getGenres().let {
                        onSuccess(it)
                        uiState.update { currentState -> MainMenuState(currentState.genres, it, currentState.username) }
                    }
                }
            )
        } else {
            onSuccess(uiState.value.startGenres)
        }
    }

    /**
     * The value goes through a string template, so a null personalAccount is stored as the text
     * "null" rather than as null.
     */
    fun getUsername() {
        viewModelScope.launchSafely(
            block = {
                uiState.update { currentState ->
                    MainMenuState(
                        currentState.genres, currentState.startGenres,
                        "${accountRepository.getPersonalAccountInfo().personalAccount}"
                    )
                }
            }
        )
    }
}
