/*
 * Runs the splash screen's startup work, then routes the app onward. It first clears the
 * remembered channel and genre when the last saved genre matches an adult keyword, and removes the
 * adult session expiry from encrypted storage. It then collects the view model's UI state. Each
 * emission that carries update info shows the update dialog, and the first emission with a
 * destination and no pending update replaces the fragment through MainActivity. The dialog's
 * callbacks either download and install through UpdateManager or fall back to StartupFragment.
 */
package com.ixvoro.iptv.presentation.fragments.splash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.ixvoro.iptv.presentation.viewmodels.splash.BestTvSplashScreenViewModel
import com.uspehru.iptv.R
import logging.AppLogger
import app.splash.di.HiltSplashScreenFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class BestTvSplashScreenFragment: HiltSplashScreenFragment() {
	
	/**
	 * Injected by Hilt and used only by the dialog's update click handler.
	 */
	@Inject
	lateinit var updateManager: UpdateManager
	
	private val viewModel: BestTvSplashScreenViewModel by viewModels()
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(
			R.layout.splash_screen_fragment, container, false
		)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Clear saved channel ID, genre name and genre ID if the last genre is Adult/18+
		// to prevent auto-opening adult channels
		try {
			// Any exception in this block, such as a keystore or file error, silently skips the
			// remaining cleanup, and startup continues.
			val prefs = requireContext().getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE)
			// A missing key yields an empty string, which matches no keyword, so nothing is
			// cleared.
			val lastGenre = prefs.getString("saved_genre_name", "") ?: ""
			
			val adultKeywords = listOf("XXX", "Porn", "Adult", "Эротика", "18+", "Взрослые")
			// Compares the whole saved name ignoring case, not a substring: "adult" matches, but
			// "Adult Movies" does not.
			val isAdultGenre = adultKeywords.any { keyword ->
				lastGenre.equals(keyword, ignoreCase = true)
			}
			
			if (isAdultGenre) {
				// The three keys are removed in one editor, so they are cleared together; apply()
				// writes asynchronously.
				prefs.edit().apply {
					remove("saved_channel_id")
					remove("saved_genre_name")
					remove("current_genre_id")
					apply()
				}
			}
			
			// Clear adult session on app start
			val masterKey = androidx.security.crypto.MasterKey.Builder(requireContext())
				.setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM)
				.build()
			val securePrefs = androidx.security.crypto.EncryptedSharedPreferences.create(
				requireContext(),
				"secure_prefs",
				masterKey,
				androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			)
			
			val encryptedMasterKey = androidx.security.crypto.MasterKey.Builder(requireContext())
				.setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM)
				.build()
			val encryptedPrefs = androidx.security.crypto.EncryptedSharedPreferences.create(
				requireContext(),
				"sstorage",
				encryptedMasterKey,
				androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			)
			// The KTX edit block applies the change without committing synchronously.
			encryptedPrefs.edit {
				remove("adult_session_expiration")
			}
			AppLogger.log("🔐 Adult session cleared", "/internal/message", "INTERNAL")
		} catch (_: Exception) { }
		
		
		// Local guard so navigation happens at most once, even though later state emissions still
		// arrive.
		var isDataLoaded = false
		
		lifecycleScope.launch {
			// Collection is tied to the fragment's lifecycleScope and is launched before init()
			// triggers loading.
			viewModel.uiState.collect { state ->
				// Show update dialog if update is available
				// The view model sets updateInfo only when an update is offered
				state.updateInfo?.let { updateInfo ->
					showUpdateDialog(updateInfo)
				}
				
				// Navigate to the screen the view model chose (main menu or sign-in) only when no
				// update is pending. If an update is available, stay on splash screen
				val navigateTo = state.navigateTo
				// Example: navigateTo set and updateInfo null navigates once. With updateInfo
				// non-null, the splash stays until a dialog callback navigates.
				if (navigateTo != null && !isDataLoaded && state.updateInfo == null) {
					isDataLoaded = true
					(requireActivity() as MainActivity).replaceFragment(
						navigateTo
					)
				}
			}
		}
		
		viewModel.init()
	}
	
	internal fun showUpdateDialog(updateInfo: UpdateInfo) {
		UpdateAvailableDialogFragment().apply {
			this.updateInfo = updateInfo
			
			onUpdateClick = {
				// Handle update download and installation
				this@BestTvSplashScreenFragment.lifecycleScope.launch {
					try {
						AppLogger.log("SplashScreen: Starting update process", "/internal/message", "INTERNAL")
						// Suspends until the download and install finish or throw; each progress
						// value is forwarded to the dialog.
						updateManager.downloadAndInstall(
							updateInfo = updateInfo, progressListener = { progress ->
								// Update progress in dialog
								showDownloadProgress(progress)
							})
						AppLogger.log("SplashScreen: Update process completed", "/internal/message", "INTERNAL")
					} catch (e: Exception) {
						// If update fails, proceed with normal flow
						AppLogger.logError("SplashScreen: Update process failed - ${e.message}")
						// On failure the dialog is closed first, then startup proceeds as if no
						// update were offered.
						dismiss()
						(this@BestTvSplashScreenFragment.requireActivity() as MainActivity).replaceFragment(
							StartupFragment()
						)
					}
				}
			}
			
			// Cancelling a mandatory update does nothing here, so the splash screen remains.
			onCancelClick = {
				if (!updateInfo.mandatory) {
					// User cancelled optional update, proceed with normal flow
					(this@BestTvSplashScreenFragment.requireActivity() as MainActivity).replaceFragment(
						StartupFragment()
					)
				}
			}
			
		}.show(
			parentFragmentManager, "UpdateAvailableDialog"
		)
	}
}
