/*
 * Shows personal account information in a Hilt-injected dialog. The text comes from the viewState
 * flow of PersonalAccountInfoViewModel, and an AccountInfoCollector writes it into the content
 * TextView. The collector is launched before setInformationDialogViewState is requested. The OK
 * button goes to a ClickHandler with code 6.
 */
package com.ixvoro.iptv.presentation.dialogs.personal_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import accountui.HiltAccountDialogBase
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.account.ui.AccountInfoCollector

import com.ixvoro.iptv.presentation.viewmodels.personal_account.PersonalAccountInfoViewModel
import com.uspehru.iptv.R

import dagger.hilt.android.AndroidEntryPoint

import clickhandlers.ClickHandler

import kotlinx.coroutines.launch

@AndroidEntryPoint
class PersonalAccountInfoDialogFragment : HiltAccountDialogBase() {
    companion object {
        const val INITIAL_VALUE = 0
    }
    private val viewModel: PersonalAccountInfoViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.personal_account_info_dialog_fragment, container, false)
        val tvMessage = view.findViewById<TextView>(R.id.tvContent)

        val btnOk = view.findViewById<AppCompatButton>(R.id.btnOk)
        btnOk.setOnClickListener(ClickHandler(INITIAL_VALUE + 6, this))
        // The coroutine is tied to the fragment's lifecycle, and collect keeps it suspended while
        // the flow keeps emitting.
        lifecycleScope.launch {
            // The collector gets the message view, this fragment and code 0.
            viewModel.viewState.collect((AccountInfoCollector(tvMessage, this@PersonalAccountInfoDialogFragment, INITIAL_VALUE)))
        }
        viewModel.setInformationDialogViewState()

        return view
    }
}
