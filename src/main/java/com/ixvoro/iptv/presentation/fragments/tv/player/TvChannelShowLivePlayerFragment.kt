/*
 * Runs a live TV channel inside a player fragment, binding the view model's player to an
 * IPTVPlayerView and passing remote-control keys and play/pause events to the view model.
 * onViewCreated does the main setup: it attaches the player, installs the player-event handler,
 * LiveData observers and a global key handler on MainActivity, registers listeners for the audio
 * and subtitle dialog results, then reads the channel from the arguments and loads it. For adult
 * channels without a valid session, a password dialog must succeed before loading. onStart and
 * onStop tell the view model when the app is hidden or comes back. onResume and onDestroyView
 * install and clear the shared archiveSwitchListener, and onDestroyView also resets the activity's
 * key handler and dismisses open track dialogs.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import app.tvplayer.hooks.HiltLivePlayerFragment
import app.player.events.PlayerEvent

import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.dialogs.player.PlayerAudioTrackSelectDialog
import com.ixvoro.iptv.presentation.dialogs.player.PlayerSubtitleSelectDialog
import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel
import com.uspehru.iptv.R

import dagger.hilt.android.AndroidEntryPoint

import logging.AppLogger

import data.cache.AppSettingsSource

import model.channel.CurrentPlayingChannel

import session.SessionStore

import kotlinx.coroutines.launch

/**
 * Opts the whole class into media3 APIs marked unstable, so player calls made here need no
 * per-call annotation.
 */
@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
@AndroidEntryPoint
class TvChannelShowLivePlayerFragment : HiltLivePlayerFragment() {

    /**
     * The view model is scoped to this fragment and outlives its view, so attachPlayer can reuse a
     * player the view model already holds.
     */
    internal val viewModel: TvChannelShowLivePlayerViewModel by viewModels()

    /**
     * Assigned in onCreateView. It is lateinit, so reading it before inflation throws.
     */
    private lateinit var myView: View
    /**
     * Assigned in onViewCreated. onStart and onResume use it, and the fragment lifecycle always
     * runs them after the view is created.
     */
    internal lateinit var iptvPlayerView: IPTVPlayerView

    /**
     * Kept so onDestroyView can dismiss a dialog that is still open and drop the reference.
     */
    internal var audioTrackDialog: PlayerAudioTrackSelectDialog? = null
    internal var subtitleDialog: PlayerSubtitleSelectDialog? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.tv_channel_show_live_player_fragment, container, false)
        return myView
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Undoes what onViewCreated and onResume installed, so the activity and the view model hold no
     * lambdas that capture this fragment's destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.handleGlobalKeyEvents = { false }
        }

        // onResume sets this again if the fragment comes back.
        viewModel.archiveSwitchListener = null

        // dismiss can throw, for example after state has been saved. The error is swallowed so the
        // remaining teardown still runs.
        try {
            audioTrackDialog?.let { dialog ->
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            // Игнорируем ошибки при закрытии диалога
        }
        audioTrackDialog = null
        // Emptying the list means a recreated view does not start with track groups from the old
        // player session.
        viewModel.audioTrackGroupList.value = emptyList()

        try {
            subtitleDialog?.let { dialog ->
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            // Игнорируем ошибки при закрытии диалога
        }
        subtitleDialog = null
        viewModel.subtitleTrackGroupList.value = emptyList()

        AppLogger.V("🧹 Live TV: Fragment destroyed, callback cleared, global key handler reset to allow digit input", "/internal/message", "INTERNAL")
    }


    /**
     * Sets the archive listener again on every resume, because onDestroyView may have cleared it.
     * The timestamp is handed to a fresh ArchiveCallback bound to this fragment.
     */
    override fun onResume() {
        super.onResume()
        viewModel.archiveSwitchListener = { timestamp ->
            ArchiveCallback(this)(timestamp)
        }

        // Gives D-pad focus to the player view so that key presses reach its onPlayerEvent
        // handler.
        iptvPlayerView.requestFocus()
        iptvPlayerView.isFocusable = true
        iptvPlayerView.isFocusableInTouchMode = true
        AppLogger.V("🔗 Live TV: IPTVPlayerView focus setup complete, archive callback restored", "/internal/message", "INTERNAL")

        lifecycleScope.launch {
            viewModel.uiState.collect {
            }
        }
    }

    /**
     * If the view model recorded a hide in onStop, reentry is triggered here before focus moves to
     * the play/pause button.
     */
    override fun onStart() {
        super.onStart()

        val state = viewModel.uiState.value
        if (state.isAppHidden) {
            AppLogger.V("☀️ Live TV: onStart - app was hidden, triggering reentry", "/internal/message", "INTERNAL")
            viewModel.handleAppReentry()
        }

        iptvPlayerView.showPlayPauseBtn.requestFocus()
    }

    override fun onStop() {
        super.onStop()

        // This is true only when the activity exists, is not finishing and is not changing
        // configuration. A null activity gives false, because null == false is false. For example,
        // a rotation does not call handleAppHide, while leaving to the launcher does.
        val isAppGoingToBackground = activity?.isFinishing == false &&
                activity?.isChangingConfigurations == false

        if (isAppGoingToBackground) {
            AppLogger.V("💤 Live TV: onStop - app going to real background", "/internal/message", "INTERNAL")
            viewModel.handleAppHide()
        } else {
            AppLogger.V("💤 Live TV: onStop - just navigation, not hiding app", "/internal/message", "INTERNAL")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fails fast with a clear message if the layout lacks the player view, because every later
        // step depends on it.
        iptvPlayerView = (myView.findViewById(R.id.tvChannelShowLivePlayer_IPTVPlayerView)
            ?: throw IllegalStateException("IPTVPlayerView not found in layout"))
        // Runs first so the view is bound to a player before events and the channel load can reach
        // it.
        attachPlayer()

        AppLogger.V("🚀 CRITICAL FIX: Setting up player event listeners...", "/internal/message", "INTERNAL")
        if (iptvPlayerView.onPlayerEvent == null) {
            AppLogger.V("🔄 CRITICAL FIX: onPlayerEvent was NULL - setting up event handler", "/internal/message", "INTERNAL")
        } else {
            AppLogger.V("⚠️ CRITICAL FIX: onPlayerEvent already exists - replacing with new handler", "/internal/message", "INTERNAL")
        }
        // Replaces any earlier handler, so only one handler is active for this view.
        iptvPlayerView.onPlayerEvent = { event ->
            AppLogger.V("🎮 CRITICAL DEBUG: IPTVPlayerView event received: $event", "/internal/message", "INTERNAL")
            when (event) {
                is PlayerEvent.KeyDown -> {
                    AppLogger.V("🎮 CRITICAL DEBUG: KeyDown event - keyCode: ${event.keyCode}, time: ${event.event.eventTime}", "/internal/message", "INTERNAL")
                    AppLogger.V("🎮 GRID HANDLING: Calling UNIFIED VM handler for instant response", "/internal/message", "INTERNAL")
                    // The view model handles the key first. Then the base class gets the same key
                    // code for its seek handling, so both see every key press.
                    viewModel.handleKeyDown(event.keyCode) // ✅ ЕДИНЫЙ ОБРАБОТЧИК
                    AppLogger.V("🎮 SEEK FEATURE: Calling onExternalViewKeyEvent with keyCode: ${event.keyCode}", "/internal/message", "INTERNAL")
                    onExternalViewKeyEvent(event.keyCode, event.event) // вызов базового класса
                }

                is PlayerEvent.KeyUp -> {
                    AppLogger.V("🎮 CRITICAL DEBUG: KeyUp event - keyCode: ${event.keyCode}, time: ${event.event.eventTime}", "/internal/message", "INTERNAL")
                    AppLogger.V("🎮 GRID HANDLING: Calling UNIFIED VM key up handler", "/internal/message", "INTERNAL")
                    viewModel.handleKeyUp(event.keyCode) // ✅ ЕДИНЫЙ ОБРАБОТЧИК
                    AppLogger.V("🎮 SEEK FEATURE: Calling onExternalViewKeyUpEvent with keyCode: ${event.keyCode}", "/internal/message", "INTERNAL")
                    onExternalViewKeyUpEvent(event.keyCode, event.event)
                }

                is PlayerEvent.PlayerPause -> {
                    AppLogger.V("🎮 CRITICAL DEBUG: PlayerPause event", "/internal/message", "INTERNAL")
                    // The position is saved before the pause is reported, so the stored position
                    // matches the moment of pausing.
                    viewModel.saveCurrentPosition()
                    AppLogger.V("🎮 CRITICAL DEBUG: Calling onRemoteMediaPause", "/internal/message", "INTERNAL")
                    viewModel.onRemoteMediaPause()
                }

                is PlayerEvent.PlayerPlay -> {
                    AppLogger.V("🎮 CRITICAL DEBUG: PlayerPlay event", "/internal/message", "INTERNAL")
                    // Saves the position, resumes the stream, and only then reports play.
                    viewModel.saveCurrentPosition()
                    viewModel.resumeCurrentStream()
                    AppLogger.V("🎮 CRITICAL DEBUG: Calling onRemoteMediaPlay", "/internal/message", "INTERNAL")
                    viewModel.onRemoteMediaPlay()
                }

                // Every other event of the player view goes to the live screen's handler.
                else -> PlayerEventHandler(this)(event)
            }
        }
        AppLogger.V("🚀 SINGLE CLICK FIX: Player event handler setup COMPLETE!", "/internal/message", "INTERNAL")

        // These observers are tied to the view lifecycle, so they are removed with the view. They
        // only log.
        val owner: LifecycleOwner = viewLifecycleOwner

        viewModel.audioTrackGroupList.observe(owner, Observer { tracks ->
            AppLogger.V("🔊 Live TV: Audio track groups updated: ${tracks.size} groups", "/internal/message", "INTERNAL")
        })

        viewModel.subtitleTrackGroupList.observe(owner, Observer { tracks ->
            AppLogger.V("📝 Live TV: Subtitle tracks updated: ${tracks.size} tracks", "/internal/message", "INTERNAL")
        })

        viewModel.playerError.observe(owner, Observer { error ->
            if (error != null) {
                AppLogger.V("❌ Live TV: Player error: $error", "/internal/message", "INTERNAL")
            }
        })

        // This runs in the fragment's lifecycleScope, not the view's, so the collection can
        // outlive the view.
        lifecycleScope.launch {
            observeUiState()
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.handleGlobalKeyEvents = { keyEvent ->
                GlobalKeyHandler(viewModel)(keyEvent)
            }
        }
        AppLogger.V("🔗 Live TV: Global key handler assigned", "/internal/message", "INTERNAL")

        val fm: FragmentManager = parentFragmentManager
        // The dialogs must post results on parentFragmentManager under these exact keys. If the
        // index is missing, getInt returns 0, so track 0 is selected.
        fm.setFragmentResultListener(
            "playerAudioTrackSelectDialog_Result",
            viewLifecycleOwner,
            FragmentResultListener { requestKey: String, result: Bundle ->
                AppLogger.V("🔊 Live TV: Audio track dialog result received for key '$requestKey'", "/internal/message", "INTERNAL")
                viewModel.selectAudioTrackByIndex(result.getInt("selectedAudioTrackIndex"))
            }
        )
        parentFragmentManager.setFragmentResultListener(
            "playerSubtitleSelectDialog_Result",
            viewLifecycleOwner,
            FragmentResultListener { requestKey: String, result: Bundle ->
                AppLogger.V("📝 Live TV: Subtitle dialog result received for key '$requestKey'", "/internal/message", "INTERNAL")
                viewModel.selectSubtitleTrackByIndex(result.getInt("selectedSubtitleIndex"))
            }
        )


        // The click listener only logs. Toolbar visibility is left to the view model.
        myView.setOnClickListener { view ->
            AppLogger.V("🎯 Live TV: Screen clicked, toolbar should be visible via ViewModel", "/internal/message", "INTERNAL")
        }

        val args = arguments
        if (args != null) {
            // An empty URL skips the channel load entirely. If no ID is given, the channel ID
            // defaults to 1.
            val url = args.getString("EXTRA_URL") ?: ""
            val channelId = args.getInt("EXTRA_CHANNEL_ID", 1)
            // The title comes from EXTRA_CHANNEL_TITLE, then EXTRA_CURRENT_CHANNEL_NAME, then a
            // fixed fallback. attachPlayer uses the same order.
            val channelTitle: String = args.getString("EXTRA_CHANNEL_TITLE")
                ?: args.getString("EXTRA_CURRENT_CHANNEL_NAME")
                ?: "Неизвестный канал"

            // Extract EPG data from arguments
            val epgData = args.getParcelableArray("EXTRA_TODAY_EPG_LIST")
                ?.filterIsInstance<TvShowDTO>()
                ?: emptyList()

            AppLogger.W("Live TV: Arguments - URL: $url, ID: $channelId, Title: '$channelTitle', EPG items: ${epgData.size}")

            if (url.isNotEmpty()) {
                val isAdult = args.getBoolean("EXTRA_CHANNEL_ADULT", false)
                val channelNumber = args.getInt("EXTRA_CHANNEL_NUMBER", 0)

                // The order number uses the channel number if it is positive, otherwise the
                // channel ID. For example, number 0 with ID 42 gives 42.
                val channelData = CurrentPlayingChannel(
                    channelId,
                    if (channelNumber > 0) channelNumber else channelId,
                    channelTitle,
                    url,
                    args.getString("EXTRA_ARCHIVE_URL"),
                    isAdult,
                    args.getBoolean("EXTRA_CHANNEL_FAVOURITE", false)
                )

                AppLogger.W("Live TV Fragment: Created channel data - ID: $channelId, Number: ${channelData.orderNumber}, Title: '$channelTitle'")

                if (isAdult) {
                    // The adult session is checked on every open of an adult channel. A valid
                    // session skips the dialog.
                    val sessionStore = SessionStore(requireContext(), AppSettingsSource(requireContext()))
                    if (!sessionStore.isAdultSessionValid()) {
                        AppLogger.V("🔐 Live TV: Adult channel - password session expired, showing dialog", "/internal/message", "INTERNAL")
                        val passwordFragment = PasswordDialogFragment()
                        // On success, the callback performs the same title update and load as the
                        // normal path below. On failure it does nothing.
                        passwordFragment.callback = { success -> if (success) run {
                            AppLogger.V("✅ Live TV: Password correct, loading adult channel", "/internal/message", "INTERNAL")
                            iptvPlayerView.updateChannelTitle(channelTitle)
                            AppLogger.W("Live TV: Updated channel title to: '$channelTitle'")
                            viewModel.loadChannel(url, channelData, epgData)
                            if (epgData.isEmpty()) {
                                AppLogger.W("🔍 Live TV: EPG data empty, loading from repository for channel $channelId")
                                viewModel.loadEpgInfo(channelId)
                            }
                        } }
                        // Dismissing the dialog finishes the whole activity.
                        passwordFragment.onDismissListener = {
                            AppLogger.V("❌ Live TV: Password dialog dismissed without success", "/internal/message", "INTERNAL")
                            passwordFragment.requireActivity().finish()
                        }
                        passwordFragment.show(parentFragmentManager, "PasswordFragmentTag")
                        // Returning early means the channel loads only from the password callback.
                        return
                    } else {
                        AppLogger.V("✅ Live TV: Adult channel - password session still valid", "/internal/message", "INTERNAL")
                    }
                }

                // Reached for non-adult channels and for adult channels whose session is still
                // valid.
                iptvPlayerView.updateChannelTitle(channelTitle)
                AppLogger.W("Live TV: Updated channel title to: '$channelTitle'")
                viewModel.loadChannel(url, channelData, epgData)
                // When no EPG data came with the arguments, it is requested by channel ID.
                if (epgData.isEmpty()) {
                    AppLogger.W("🔍 Live TV: EPG data empty, loading from repository for channel $channelId")
                    viewModel.loadEpgInfo(channelId)
                }
            }
        }

    }

    /**
     * Called from onViewCreated. It creates the player through the view model if none exists, then
     * binds it to the view.
     */
    internal fun attachPlayer() {
        if (viewModel.player == null) {
            AppLogger.V("🔄 Live TV: Player is null, recreating...", "/internal/message", "INTERNAL")
            viewModel.initPlayer()
        }

        // player.player is the ExoPlayer that the view renders. If it is still null after
        // initPlayer, only an error is logged.
        viewModel.player?.player?.let { exo ->
            iptvPlayerView.setupExoPlayer(exo)

            val args = arguments
            if (args != null) {
                val channelTitle = args.getString("EXTRA_CHANNEL_TITLE")
                    ?: args.getString("EXTRA_CURRENT_CHANNEL_NAME")
                    ?: "Неизвестный канал"
                iptvPlayerView.updateChannelTitle(channelTitle)
                AppLogger.W("Live TV: Set initial channel title: '$channelTitle'")
            }

            AppLogger.V("Live TV: About to show toolbar via ViewModel (with auto-hide timer)", "/internal/message", "INTERNAL")

            AppLogger.V("Live TV: INSTANT toolbar show via ViewModel with FORCED timer", "/internal/message", "INTERNAL")
            // Showing the toolbar through the view model starts its auto-hide timer.
            viewModel.setToolbarVisibility()

            // After 6000 ms this callback only logs. It does not change the toolbar.
            iptvPlayerView.postDelayed({
                AppLogger.V("Live TV: Final verification - checking if toolbar visibility timer is active", "/internal/message", "INTERNAL")
            }, 6000L)

            AppLogger.V("Live TV: Toolbar shown with timer verification", "/internal/message", "INTERNAL")
        } ?: run {
            AppLogger.V("❌ Live TV: Player is null after recreation attempt", "/internal/message", "INTERNAL")
        }


        // Installs the archive listener here as well, so it already exists before the first
        // onResume.
        viewModel.archiveSwitchListener = { timestamp ->
            ArchiveCallback(this)(timestamp)
        }
    }


}
