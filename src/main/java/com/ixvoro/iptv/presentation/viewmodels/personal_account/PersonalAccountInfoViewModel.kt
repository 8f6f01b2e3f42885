/*
 * Loads the signed-in account's details from the repository and exposes them as a StateFlow for
 * the UI to observe. The state holds a blank AccountInfo until setInformationDialogViewState is
 * called. Each call fetches once, logs the raw response, replaces missing fields with defaults and
 * emits the result.
 */
package com.ixvoro.iptv.presentation.viewmodels.personal_account

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.extensions.launchSafely
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import diagnostics.ErrorLogger
import account.PersonalAccountRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import account.AccountInfo

@HiltViewModel
class PersonalAccountInfoViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    private val accountRepository: PersonalAccountRepository
) :
    AndroidViewModel(appContext as Application) {
    /**
     * Blank starting value with zero ids, empty strings and both flags false, so collectors get a
     * value before any fetch finishes.
     */
    private val mutableViewState =
        MutableStateFlow(AccountInfo(0L, "", "", "", 0.0, 0, false, false, "", emptyList()))
    val viewState: StateFlow<AccountInfo> = mutableViewState


    fun setInformationDialogViewState() {
        viewModelScope.launchSafely {

            val response = accountRepository.getPersonalAccountInfo()
            ErrorLogger.log("PersonalAccountViewModel: ", "setInformationDialogViewState(): " +
                    "\n\tresponse: $response")


            // Null fields fall back to defaults: dates become "N/A" and numbers become zero.
            // inactive is always the opposite of active, so a null active gives active false and
            // inactive true. The token comes from local storage, not from the response.
            mutableViewState.emit(
                AccountInfo(
                    userId = response.userId ?: 0L,
                    username = response.username ?: "",
                    registrationDate = response.registrationDate ?: "N/A",
                    expiryDate = response.expiryDate ?: "N/A",
                    balance = response.balance ?: 0.0,
                    deviceLimit = response.deviceLimit ?: 0,
                    active = response.active ?: false,
                    inactive = !(response.active ?: false),
                    token = accountRepository.localStorage.getToken(),
                    transactions = response.transactions ?: emptyList()

                )
            )
        }
    }

}
