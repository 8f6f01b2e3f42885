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
import kotlinx.coroutines.flow.update
import alterex.AlterexRepository
import videotekastart.StartAlterexRepository
import startupmenu.StartupMenuState

@HiltViewModel
class StartupFragmentMenuViewModel @Inject constructor(@ApplicationContext appContext: Context,
                                    val alterexRepository: AlterexRepository,
                                    val startAlterexRepository: StartAlterexRepository,
                                   val accountRepository: PersonalAccountRepository
                                   ) : AndroidViewModel(appContext as Application) {
    private val uiState = MutableStateFlow(
        StartupMenuState(
            data = GetTVGenreListResponse(errorMessage = null, data = listOf()),
            startData = GetTVGenreListResponse(errorMessage = null, data = listOf()),
        )
    )

    private val mutableGenres = MutableLiveData<GetTVGenreListResponse>()
    val genres: LiveData<GetTVGenreListResponse> = mutableGenres
    private val mutableStartGenres = MutableLiveData<GetTVGenreListResponse>()
    val startGenres: LiveData<GetTVGenreListResponse> = mutableStartGenres
    private val mutableAccountName = MutableLiveData<String?>()
    val accountName: LiveData<String?> = mutableAccountName
    private val mutableStatus = MutableLiveData<Any>()

    // Loads the genre list once and serves the cached copy afterwards
    fun getGenres(onSuccess: (GetTVGenreListResponse) -> Unit, onError: (Throwable) -> Unit) {
        // An empty list doubles as "not loaded yet", so a fetch that returns no genres is repeated
        // on every call. Two calls made before the first fetch finishes each start their own
        // request.
        if (uiState.value.data.data.isEmpty()) {
            viewModelScope.launchSafely(
                dispatchers = Dispatchers.IO,
                onError = {
                    onError(it)
                },
                tryBlock = {
                    alterexRepository.getGenres().let {
                        // This runs on the IO dispatcher, so the callback must switch to the main
                        // thread itself before touching views. The callback also runs before the
                        // cache is stored, so a throw here goes to onError and leaves the cache
                        // empty.
                        onSuccess(it)
                        uiState.update { currentState -> currentState.copy(data = it) }
                    }
                }
            )
        } else {
            // A cache hit calls back synchronously on the caller's thread, unlike the fetch path.
            onSuccess(uiState.value.data)
        }
    }

    // Loads the start genre list once and serves the cached copy afterwards
    fun getStartGenres(onSuccess: (GetTVGenreListResponse) -> Unit, onError: (Throwable) -> Unit) {
        // Same rule as for the genre list: an empty start list counts as not cached and triggers a
        // new fetch.
        if (uiState.value.startData.data.isEmpty()) {
            viewModelScope.launchSafely(
                dispatchers = Dispatchers.IO,
                onError = {
                    onError(it)
                },
                tryBlock = {
                    startAlterexRepository.getGenres2().let {
                        onSuccess(it)
                        uiState.update { currentState -> currentState.copy(startData = it) }
                    }
                }
            )
        } else {
            onSuccess(uiState.value.startData)
        }
    }

    fun getUsername() {
        // No onError is passed here, so a failing account lookup leaves username unchanged. The
        // string template turns a null personalAccount into the text "null".
        viewModelScope.launchSafely(
            tryBlock = {
                uiState.update { currentState ->
                    currentState.copy(
                        username = "${accountRepository.getPersonalAccountInfo().personalAccount}"
                    )
                }
            }
        )
    }
}
