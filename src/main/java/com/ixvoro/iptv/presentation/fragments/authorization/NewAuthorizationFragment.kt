/*
 * Runs the sign-in screen. It restores the saved authorization mode and credentials from the
 * session store, and lets the user switch between login/password and token entry through a
 * spinner. Button, editor and spinner events go to shared listener classes that receive this
 * fragment. A true authResult from the view model starts an update check, which either replaces
 * this screen with the startup screen or first shows an update dialog. The dialog's callbacks
 * route back into startUpdateProcess. The field selectedAuthType is the state that
 * updateUIForAuthType reads to decide which inputs are visible.
 */
package com.ixvoro.iptv.presentation.fragments.authorization

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.focus.FocusChangeHandler
import app.ui.authorization.AuthButtonClickListener
import app.ui.authorization.AuthEditorActionListener
import app.ui.authorization.HiltFragmentBase
import com.ixvoro.iptv.framework.data.enums.AuthorizationType
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.ixvoro.iptv.presentation.viewmodels.authorization.NewAuthorizationViewModel
import session.SessionStore
import com.uspehru.iptv.R
import logging.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.ErrorLogger
import listeners.VideoSpinnerItemSelectedListener
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * NewAuthorizationFragment - IPTV app authorization by login/password or by token
 */
@AndroidEntryPoint
class NewAuthorizationFragment : HiltFragmentBase() {
    /**
     * These helpers take the fragment as an argument and act through its parentFragmentManager, so
     * dialog callbacks built here can reach the fragment.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Navigate to StartupFragment
         */
        @JvmStatic
        fun navigateToStartup(fragment: NewAuthorizationFragment) {
            val startupFragment = StartupFragment()
            // Replace the current screen in the root container
            val transaction = fragment.parentFragmentManager.beginTransaction()
            // Nothing is added to the back stack, so this screen is dropped from root_container
            // rather than kept beneath the startup screen.
            transaction.replace(R.id.root_container, startupFragment)
            transaction.commit()
        }

        /**
         * Show the update dialog; without a mandatory update the user may continue to the startup screen
         */
        @JvmStatic
        fun showUpdateDialog(updateInfo: UpdateInfo, fragment: NewAuthorizationFragment) {
            val dialog = UpdateAvailableDialogFragment()
            dialog.updateInfo = updateInfo
            // startUpdateProcess is a suspend function, so the click starts its own main-thread
            // coroutine to call it.
            dialog.onUpdateClick = {
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.startUpdateProcess(updateInfo, dialog)
                }
            }
            // The cancel button dismisses the dialog, so the dismiss callback alone leads on.
            dialog.onDismissCallback = {
                if (!updateInfo.mandatory) {
                    // For a mandatory update, dismissing the dialog leaves the user on this
                    // screen, because this callback is the only route onward.
                    navigateToStartup(fragment)
                }
            }
            dialog.show(fragment.parentFragmentManager, "UpdateAvailableDialog")
        }
    }

    // ViewModel using Hilt
    val viewModel: NewAuthorizationViewModel by viewModels()

    // UI Components
    lateinit var loginButton: AppCompatButton
    /**
     * The lateinit views are assigned in onViewCreated; updateUIForAuthType touches them, so it
     * must not run before that.
     */
    lateinit var loginInput: EditText
    private lateinit var loginLabel: TextView
    lateinit var passwordInput: EditText
    private lateinit var passwordLabel: TextView
    lateinit var tokenInput: EditText
    private lateinit var tokenLabel: TextView

    /**
     * This is nullable because the layout may lack the spinner, which leads to the fallback branch
     * in onViewCreated.
     */
    private var broadcastServer_spinner: Spinner? = null

    /**
     * This holds the inflated root; every findViewById in onViewCreated goes through it.
     */
    lateinit var myView: View

    // Authorization type state
    var selectedAuthType: AuthorizationType = AuthorizationType.LOGIN_PASSWORD

    // Auto-update system
    @Inject
    lateinit var updateManager: UpdateManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        // This is set before every resume because the activity window is shared. With it, the
        // keyboard overlays the form without resizing or panning the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.authorization_fragment, container, false)
        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Restore saved auth type from settings
        val prefs = (viewModel.settingsStorage as SessionStore).prefs
        // Only the exact value "TOKEN" selects token mode; a missing key (null) or any other
        // string maps to LOGIN_PASSWORD.
        val saved = prefs.getString("auth_type", null)
        selectedAuthType = when (saved) {
            "TOKEN" -> AuthorizationType.TOKEN
            else -> AuthorizationType.LOGIN_PASSWORD
        }
        // The restored type is pushed into the view model so that its authType LiveData starts in
        // agreement with this field.
        viewModel.setAuthType(selectedAuthType)
        AppLogger.log("✅ Auth: Restored saved auth type: $selectedAuthType")

        // Setup observers
        viewModel.authResult.observe(viewLifecycleOwner, Observer { result ->
            if (result == true) {
                // Before navigating, check for updates
                viewLifecycleOwner.lifecycleScope.launch {
                    // This runs in the view lifecycle scope, so destroying the view cancels the
                    // check; checkForUpdatesAndProceed rethrows that cancellation instead of
                    // navigating.
                    checkForUpdatesAndProceed()
                }
            } else {
                // Authorization failed - show message to user
                Toast.makeText(requireContext(), "Ошибка авторизации. Проверьте данные", Toast.LENGTH_SHORT).show()
            }
        })

        // LiveData delivers only once the view lifecycle is STARTED, after onViewCreated has
        // assigned the views. A null type keeps the current selection.
        viewModel.authType.observe(viewLifecycleOwner, Observer { type ->
            selectedAuthType = type ?: selectedAuthType
            updateUIForAuthType()
        })

        // Setup UI components
        loginButton = myView.findViewById(R.id.authorizationFragment_Login_Button)
        // The login and settings buttons share one listener class; the second argument is what
        // tells them apart.
        loginButton.setOnClickListener(AuthButtonClickListener(this, 0))

        val button_appCompatButton = myView.findViewById<AppCompatButton>(R.id.authorizationFragment_Settings_Button)
        button_appCompatButton.setOnClickListener(AuthButtonClickListener(this, 1))

        // Input fields
        loginInput = myView.findViewById(R.id.authorizationFragment_Login_Input)
        // Username and password are read from config.preferences, while auth_type came from prefs;
        // a missing key becomes an empty field.
        loginInput.setText((viewModel.settingsStorage as SessionStore).config.preferences.getString("username", null) ?: "")

        passwordInput = myView.findViewById(R.id.authorizationFragment_Password_Input)
        passwordInput.setText((viewModel.settingsStorage as SessionStore).config.preferences.getString("password", null) ?: "")

        tokenInput = myView.findViewById(R.id.authorizationFragment_Token_Input)
        // The token is prefilled from the session store independently of the selected mode.
        tokenInput.setText((viewModel.settingsStorage as SessionStore).token)
        
        AppLogger.logInternal("🚀 TOKEN FIX: Token input field connected from layout", "/internal/message", "INTERNAL")

        // Labels
        loginLabel = myView.findViewById<TextView>(R.id.authorizationFragment_LoginInput_Label) ?: TextView(requireContext())

        passwordLabel = myView.findViewById<TextView>(R.id.authorizationFragment_PasswordInput_Label) ?: TextView(requireContext())

        tokenLabel = myView.findViewById<TextView>(R.id.authorizationFragment_TokenInput_Label) ?: TextView(requireContext())
        AppLogger.logInternal("🚀 TOKEN FIX: Token label connected from layout", "/internal/message", "INTERNAL")

        // Auth type spinner
        broadcastServer_spinner = myView.findViewById(R.id.authorizationFragment_BroadcastServer_Spinner)
        broadcastServer_spinner?.let { spinner ->
            val authOptions = arrayOf("Логин и пароль", "Токен")
            val adapter = ArrayAdapter(requireContext(), R.layout.dialog_spinner_list_item, authOptions)
            spinner.adapter = adapter
            spinner.onFocusChangeListener = FocusChangeHandler(FocusChangeHandler.FocusChangeListener.BROADCAST_SERVER_ITEM_LISTENER, this)
            // Later changes of the spinner selection are handled by this external listener, not
            // inside this fragment.
            spinner.onItemSelectedListener = VideoSpinnerItemSelectedListener(3, this)
        } ?: run {
            // Fallback: spinner not present, set default auth type
            selectedAuthType = AuthorizationType.LOGIN_PASSWORD
            // Without a spinner, the mode is forced to LOGIN_PASSWORD even if "TOKEN" was
            // restored.
            viewModel.setAuthType(selectedAuthType)
            updateUIForAuthType()
        }
        // The when is exhaustive over the enum, so a new AuthorizationType will not compile until
        // it is mapped here. Example: a saved "TOKEN" gives index 1.
        val selectedIndex = when (selectedAuthType) {
            AuthorizationType.LOGIN_PASSWORD -> 0
            AuthorizationType.TOKEN -> 1
        }
        // A programmatic selection can still fire the item-selected listener once the spinner lays
        // out.
        broadcastServer_spinner?.setSelection(selectedIndex)

        val broadcastServer_textView = myView.findViewById<TextView>(R.id.authorizationFragment_BroadcastServer_Label_TextView) ?: TextView(requireContext())


        // Initial UI setup
        updateUIForAuthType()

        // Focus management
        if (loginInput.text.isNotEmpty()) {
            // Any stored username sends focus to the login button, whatever the mode, so a single
            // press signs in.
            loginButton.requestFocus()
        } else {
            when (selectedAuthType) {
                AuthorizationType.LOGIN_PASSWORD -> {
                    loginInput.requestFocus()
                    AppLogger.logInternal("🚀 TOKEN FIX: Focus set to login input", "/internal/message", "INTERNAL")
                }
                AuthorizationType.TOKEN -> {
                    tokenInput.requestFocus()
                    AppLogger.logInternal("🚀 TOKEN FIX: Focus set to token input", "/internal/message", "INTERNAL")
                }
            }
        }

        // Listeners
        loginInput.setOnEditorActionListener(AuthEditorActionListener(this, 0))

        // Each input gets the same listener class, distinguished by index: 0 for login, 1 for
        // password, 2 for token.
        passwordInput.setOnEditorActionListener(AuthEditorActionListener(this, 1))

        tokenInput.setOnEditorActionListener(AuthEditorActionListener(this, 2))
    }

    /**
     * Check for updates after successful login and proceed to main screen
     */
    private suspend fun checkForUpdatesAndProceed() {
        try {
            AppLogger.logInternal("UpdateCheck: Checking for updates after login", "/internal/message", "INTERNAL")

            // Clear cache
            updateManager.clearCache()

            // Check for updates
            val updateInfo = updateManager.checkForUpdates()

            // A null result from checkForUpdates is treated as no update available.
            if (updateInfo != null) {
                // Update available - show dialog
                AppLogger.log("UpdateCheck: Update available - version ${updateInfo.versionName} (${updateInfo.versionCode})")
                showUpdateDialog(updateInfo, this@NewAuthorizationFragment)
            } else {
                // No update - proceed directly to main screen
                AppLogger.logInternal("UpdateCheck: No updates available", "/internal/message", "INTERNAL")
                navigateToStartup(this@NewAuthorizationFragment)
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so a destroyed view does not navigate. Any other failure
            // still continues to the startup screen.
            if (e is CancellationException) throw e
            // If update check fails, proceed to main screen anyway
            AppLogger.log("UpdateCheck: Error checking updates - ${e.message}")
            navigateToStartup(this@NewAuthorizationFragment)
        }
    }

    /**
     * Start update process after user clicks "Update Now"
     */
    private suspend fun startUpdateProcess(updateInfo: UpdateInfo, dialog: UpdateAvailableDialogFragment) {
        try {
            // Each progress value is posted to the main thread through a new coroutine before it
            // touches the dialog's views.
            updateManager.downloadAndInstall(
                updateInfo = updateInfo,
                progressListener = { progress ->
                    // Update progress on UI thread
                    CoroutineScope(Dispatchers.Main).launch {
                        dialog.showDownloadProgress(progress)
                    }
                }
            )

        } catch (e: Exception) {
            // Critical error during update - CRITICAL ERROR LOGGING
            AppLogger.logInternal("UpdateCheck: ❌ CRITICAL ERROR during update process", "/internal/message", "INTERNAL")
            AppLogger.log("UpdateCheck: Error type: ${e.javaClass.simpleName}")
            ErrorLogger.log("UpdateCheck: Error message: ", e.message)
            
            // Clear cache on error
            updateManager.clearCache()

            // Map the error to a user message
            val errorMessage = when {
                // Branches are tested in order, so a message containing both "conflicts with an
                // existing package" and "INSTALL_FAILED" gets the conflict text. Any other message
                // is shown raw, and a null message gets the generic text.
                e.message?.contains("conflicts with an existing package") == true -> 
                    "Конфликт установки. Попробуйте:\n1. Удалить старую версию\n2. Перезагрузить устройство\n3. Скачать APK заново"
                   
                e.message?.contains("INSTALL_FAILED") == true -> 
                    "Ошибка установки Android. Проверьте разрешения и место на диске"
                    
                else -> e.message ?: "Неизвестная ошибка обновления"
            }

            // Show detailed error message in dialog
            dialog.updateButton.isEnabled = true
            // Both buttons are re-enabled and the progress bar is hidden, so the user can retry or
            // close the dialog after a failure.
            dialog.cancelButton.isEnabled = true
            dialog.progressBar.visibility = View.GONE
            // The error text goes into the dialog's link field, replacing what the dialog showed
            // there.
            dialog.linkValueTextView.text = "Ошибка: $errorMessage"

            // Non-mandatory update: tell the user the current version still works
            if (!updateInfo.mandatory) {
                // The toast appears only for optional updates; for a mandatory one, the dialog's
                // error line is the only feedback.
                Toast.makeText(
                    requireContext(),
                    "Ошибка обновления. Вы можете продолжить работу с текущей версией",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This uses the fragment's root view token; if the view is already gone, the token is
        // null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Update UI based on selected authorization type
     */
    fun updateUIForAuthType() {
        // This reads only selectedAuthType, so callers must set that field before calling.
        AppLogger.log("🚀 TOKEN FIX: updateUIForAuthType called, selectedAuthType = $selectedAuthType")
        
        when (selectedAuthType) {
            AuthorizationType.LOGIN_PASSWORD -> {
                // Show login/password fields, hide token field
                loginInput.visibility = View.VISIBLE
                passwordInput.visibility = View.VISIBLE
                tokenInput.visibility = View.GONE

                // Labels
                loginLabel.visibility = View.VISIBLE
                passwordLabel.visibility = View.VISIBLE
                tokenLabel.visibility = View.GONE
                
                AppLogger.logInternal("🚀 TOKEN FIX: UI set to LOGIN_PASSWORD mode", "/internal/message", "INTERNAL")
            }
            AuthorizationType.TOKEN -> {
                // Hide login/password fields, show token field
                loginInput.visibility = View.GONE
                passwordInput.visibility = View.GONE
                tokenInput.visibility = View.VISIBLE

                // Labels
                loginLabel.visibility = View.VISIBLE
                passwordLabel.visibility = View.GONE
                tokenLabel.visibility = View.VISIBLE
                
                AppLogger.logInternal("🚀 TOKEN FIX: UI set to TOKEN mode - token field should be VISIBLE", "/internal/message", "INTERNAL")
            }
        }
    }

}
