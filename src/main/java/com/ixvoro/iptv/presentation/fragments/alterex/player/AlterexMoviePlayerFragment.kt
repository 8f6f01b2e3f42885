/*
 * Plays a movie in a Hilt-injected fragment whose whole layout is an IPTVPlayerView. The movie,
 * its URL and its start offset come from the fragment arguments and go to the view model. Button
 * events from the view either open audio or subtitle picker dialogs or go to the view model, and
 * picks made in those dialogs come back through fragment result listeners. Resume, pause and view
 * teardown are also forwarded as player events, and the view model's UI state is collected into
 * FragmentStateCollector.
 */
package com.ixvoro.iptv.presentation.fragments.alterex.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.util.player.TrackUtils
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.dialogs.player.PlayerAudioTrackSelectDialog
import com.ixvoro.iptv.presentation.dialogs.player.PlayerSubtitleSelectDialog as PlayerSubtitleSelectDialogFragment
import com.ixvoro.iptv.presentation.dialogs.alterex.exit.AlterexExitConfirmDialogFragment
import com.ixvoro.iptv.presentation.fragments.tv.select_show.FragmentStateCollector
import com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie.AlterexMoviePlayerViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logging.AppLogger
import player.HiltMoviePlayerFragment
import player.MoviePlayerResultListener
import playerevents.SelectAudioTrack as AudioTrackButtonClick
import playerevents.ExitDialogEvent
import playerevents.PauseEvent
import app.player.events.PlayerRunnable
import playerevents.ReleaseEvent
import playerevents.ResumeEvent
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import app.player.events.ShowScrollStart
import playerevents.StopEvent
import playerevents.SelectSubtitles as SubtitleButtonClick
import keys.KeyListener as KeyHandler

/**
 * Through KeyHandler the host passes key presses in, and onKeyListener hands them to the player
 * view.
 */
@AndroidEntryPoint
class AlterexMoviePlayerFragment : HiltMoviePlayerFragment(), KeyHandler {

    /**
     * The view model is scoped to this fragment and holds the track lists, movie LiveData and UI
     * state read below.
     */
    val viewModel: AlterexMoviePlayerViewModel by viewModels()
    /**
     * myView and iptvPlayerView point to the same object, assigned in onCreateView; reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var myView: View
    lateinit var iptvPlayerView: IPTVPlayerView
    /**
     * These stay null until a button is pressed, and each press replaces them; they are kept so
     * onDestroyView can dismiss them.
     */
    private var audioTrackDialog: PlayerAudioTrackSelectDialog? = null
    private var subtitleDialog: PlayerSubtitleSelectDialogFragment? = null

    /**
     * One exit dialog instance lives as long as this fragment and is reused on every call.
     */
    private val exitDialog = AlterexExitConfirmDialogFragment()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun showExitDialog() {
        // Calling show on a dialog that is already added throws, so a second request while it is
        // open does nothing.
        if (!exitDialog.isAdded && !exitDialog.isVisible) {
            // OK closes the dialog, then pops the top back stack entry of the manager it was shown
            // in, which is this fragment's parent manager.
            exitDialog.okClick = {
                exitDialog.dismiss()
                exitDialog.parentFragmentManager.popBackStack()
            }
            // This runs on every dismissal, including the one triggered by OK, so the view model
            // always gets ExitDialogEvent.
            exitDialog.onDismiss = { viewModel.handlePlayerEvent(ExitDialogEvent) }
            exitDialog.show(parentFragmentManager, "alterexExitDialogTag")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.alterex_movie_player_fragment, container, false)
        // The cast needs the root element of the layout to be an IPTVPlayerView; any other root
        // throws ClassCastException.
        iptvPlayerView = myView as IPTVPlayerView

        AppLogger.logMessage("🔧 AlterexMoviePlayerFragment: Setting up IPTVPlayerView", "/internal/message", "INTERNAL")
        iptvPlayerView.requestFocus()
        iptvPlayerView.isFocusable = true
        iptvPlayerView.isFocusableInTouchMode = true
        AppLogger.logDebug("🔧 AlterexMoviePlayerFragment: Focus requested, focusable: ${iptvPlayerView.isFocusable}")

        // The handler returns whether the event was consumed: the two dialog branches always
        // return true, and every other event returns the view model's result.
        iptvPlayerView.setOnEvent { it ->
            AppLogger.logDebug("🎯 AlterexMoviePlayerFragment: *** EVENT RECEIVED *** ${it::class.simpleName}")
            when (it) {
                is AudioTrackButtonClick -> {
                    AppLogger.logMessage("🔊 AlterexMovie: Audio track button clicked", "/internal/message", "INTERNAL")
                    // A copy of the current track groups is stored, and the audio result listener
                    // may read it later.
                    viewModel.audioGroups = viewModel.dataState.value.tracksGroupList.toList() as List<androidx.media3.common.Tracks.Group>
                    val list = TrackUtils.toAudioTrackDTOs(viewModel.audioGroups)

                    // When there are no audio tracks, no dialog opens, but the press still counts
                    // as handled.
                    if (list.isEmpty()) {
                        AppLogger.logMessage("🔊 AlterexMovie: No audio tracks available", "/internal/message", "INTERNAL")
                    } else {
                        audioTrackDialog = PlayerAudioTrackSelectDialog().apply {
                            arguments = Bundle().apply { putParcelableArray("playerAudioTrackSelectDialog_List", list.toTypedArray()) }
                        }
                        audioTrackDialog?.show(parentFragmentManager, "PlayerAudioTrackSelectDialog")
                    }
                    true
                }
                is SubtitleButtonClick -> {
                    AppLogger.logMessage("📝 AlterexMovie: Subtitle button clicked", "/internal/message", "INTERNAL")
                    // Unlike audio, the subtitle dialog opens even when the list is empty.
                    val list = TrackUtils.toSubtitleTrackDTOs(viewModel.subtitleTracks)
                    subtitleDialog = PlayerSubtitleSelectDialogFragment().apply {
                        arguments = Bundle().apply { putParcelableArray("playerSubtitleSelectDialog_List", list.toTypedArray()) }
                    }
                    subtitleDialog?.show(parentFragmentManager, "PlayerSubtitleSelectDialog")
                    true
                }
                else -> {
                    val handled = viewModel.handlePlayerEvent(it)
                    AppLogger.logDebug("🎯 AlterexMoviePlayerFragment: Event handled with result: $handled")

                    // The seek indicator appears only after the view model accepts a scroll-start
                    // event.
                    if (handled && it is ShowScrollStart) {
                        // Scroll step comes as e.g. "30 сек"; 60 seconds when missing or unparsable
                        val scrollSec = viewModel.uiStateFlow.value.scrollTimeValue?.scrollTime?.replace(" сек", "")?.toIntOrNull() ?: 60
                        when (it.scrollDirection) {
                            ScrollDirectionType.SCROLL_BACK -> {
                                AppLogger.logDebug("⏮️ AlterexMoviePlayerFragment: Showing -${scrollSec}s visual indicator")
                                iptvPlayerView.showSeekingIndicator(scrollSec, false)
                            }
                            ScrollDirectionType.SCROLL_FORWARD -> {
                                AppLogger.logDebug("⏭️ AlterexMoviePlayerFragment: Showing +${scrollSec}s visual indicator")
                                iptvPlayerView.showSeekingIndicator(scrollSec, true)
                            }
                        }
                    }
                    handled
                }
            }
        }

        AppLogger.logMessage("✅ AlterexMoviePlayerFragment: onEvent handler set up complete", "/internal/message", "INTERNAL")
        // post runs the runnable on the UI thread after the current message, once the view is in
        // the queue's turn.
        iptvPlayerView.post(PlayerRunnable(iptvPlayerView, 2))

        // The dialogs send results under these keys. Binding the listeners to viewLifecycleOwner
        // removes them when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("playerAudioTrackSelectDialog_Result", viewLifecycleOwner, MoviePlayerResultListener(this, 1))
        parentFragmentManager.setFragmentResultListener("playerSubtitleSelectDialog_Result", viewLifecycleOwner, MoviePlayerResultListener(this, 0))

        // Missing arguments default to an empty URL, a null movie and a start of 0 ms.
        val url = arguments?.getString("EXTRA_URL") ?: ""
        val movie = arguments?.getParcelable<AlterexShowDTO_Num1>("EXTRA_MOVIE")
        val startPos = arguments?.getLong("EXTRA_START_POSITION_MS", 0L) ?: 0L
        AppLogger.logDebug("🎬 AlterexMoviePlayerFragment: updateScreenDataFromArgs url=$url title='${movie?.title}' seedStartMs=$startPos")

        // Loading needs both a URL and a movie; otherwise nothing is loaded and only a debug line
        // is logged.
        if (url.isNotEmpty() && movie != null) {
            viewModel.loadMovie(startPos, movie, url)
        } else {
            AppLogger.logDebug("❌ AlterexMoviePlayerFragment: Missing args - URL: $url, Movie: ${movie != null}")
        }

        // The favourite icon follows every non-null movie value the LiveData emits.
        viewModel.movie.observe(viewLifecycleOwner) { it?.let { b -> iptvPlayerView.updateFavouriteIcon(b.isFavorite); AppLogger.logDebug("⭐ AlterexMoviePlayerFragment: Updated favorite button - ${b.isFavorite}") } }

        // This runs on the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { viewModel.uiStateFlow.collect(FragmentStateCollector(1, this@AlterexMoviePlayerFragment)) }
        return myView
    }

    override fun onDestroyView() {
        // Any exception thrown while dismissing is swallowed, so teardown continues.
        runCatching { audioTrackDialog?.dismiss() }
        runCatching { subtitleDialog?.dismiss() }
        audioTrackDialog = null
        subtitleDialog = null
        // Clearing the stored groups drops the track snapshot taken by the last audio button
        // press.
        viewModel.audioGroups = emptyList()
        // Stop is sent before Release, and both are sent before super tears down the view.
        viewModel.handlePlayerEvent(StopEvent)
        viewModel.handlePlayerEvent(ReleaseEvent)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.handlePlayerEvent(ResumeEvent)
        // On resume, focus starts on the play/pause button, so D-pad input has a target.
        iptvPlayerView.showPlayPauseBtn.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        viewModel.handlePlayerEvent(PauseEvent)
    }

    override fun onKeyListener(keyCode: Int, event: KeyEvent): Boolean {
        AppLogger.logDebug("🎮 AlterexMoviePlayerFragment: onKeyPressed called - keyCode: $keyCode")
        // Consumption is decided by the player view's onKeyDown, and its result is returned to the
        // caller unchanged.
        val handled = iptvPlayerView.onKeyDown(keyCode, event)
        AppLogger.logDebug("🎮 AlterexMoviePlayerFragment: IPTVPlayerView handled: $handled")
        return handled
    }
}
