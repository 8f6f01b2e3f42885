/*
 * Runs playback of one series episode inside a fragment whose inflated layout root is an
 * IPTVPlayerView. In onCreateView, initViews routes the view's events: the audio and subtitle
 * buttons open selection dialogs, and every other event goes to the view model. It also reads the
 * episode arguments, starts loading, and collects view model state for the view's lifetime. Dialog
 * choices return through fragment result listeners keyed by strings matching the dialogs' argument
 * keys. Lifecycle callbacks forward resume, pause, stop and release events to the view model, and
 * hardware keys are handed to the player view.
 */
package com.ixvoro.iptv.presentation.fragments.alterex.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import playerevents.SelectAudioTrack as AudioTrackClicked
import playerevents.ExitDialogEvent as ExitDialogCancelled
import playerevents.PauseEvent as PlayerPaused
import playerevents.ResumeEvent as PlayerResumed
import app.player.events.PlayerRunnable
import playerevents.StopEvent as PlayerViewDestroyed
import playerevents.ReleaseEvent as PlayerViewReleased
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import app.player.events.ShowScrollStart
import playerevents.SelectSubtitles as SubtitleClicked
import app.alterex.player.PlayerDataState
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1 as AlterexShowDTO
import com.ixvoro.iptv.framework.util.player.TrackUtils
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.dialogs.player.PlayerAudioTrackSelectDialog
import com.ixvoro.iptv.presentation.dialogs.player.PlayerSubtitleSelectDialog as PlayerSubtitleSelectDialogFragment
import com.ixvoro.iptv.presentation.dialogs.alterex.exit.AlterexExitConfirmDialogFragment
import com.ixvoro.iptv.presentation.fragments.tv.select_show.FragmentStateCollector
import com.ixvoro.iptv.presentation.viewmodels.alterex.player.series.AlterexElviTorViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import diagnostics.ErrorLogger
import player.HiltElviTorFragment
import player.ElviTorResultListener
import kotlinx.coroutines.launch
import keys.KeyListener as KeyHandler
import diagnostics.DiagnosticsLogger

@AndroidEntryPoint
class AlterexElviTorFragment :
    HiltElviTorFragment(),
    KeyHandler {
    /**
     * One dialog instance lives as long as the fragment, so showExitDialog reuses it on every call
     * instead of creating a new one.
     */
    val exitConfirmDialog = AlterexExitConfirmDialogFragment()

    val viewModel: AlterexElviTorViewModel by viewModels()
    lateinit var myView: View
    lateinit var iptvPlayerView: IPTVPlayerView

    private var audioTrackDialog: PlayerAudioTrackSelectDialog? = null
    private var subtitleDialog: PlayerSubtitleSelectDialogFragment? = null

    companion object {
        @JvmStatic
        fun showExitDialog(fragment: AlterexElviTorFragment) {
            // Returns early while the dialog is already added or showing, so repeated back presses
            // do not try to show the same fragment twice.
            if (fragment.exitConfirmDialog.isAdded || fragment.exitConfirmDialog.isVisible) return

            // Confirming closes the dialog and pops the top back stack entry of the manager the
            // dialog was shown on, which is this fragment's parent manager.
            fragment.exitConfirmDialog.okClick = {
                fragment.exitConfirmDialog.dismiss()
                fragment.exitConfirmDialog.parentFragmentManager.popBackStack()
            }

            // Any dismissal reports ExitDialogEvent to the view model.
            fragment.exitConfirmDialog.onDismiss = {
                fragment.viewModel.handleEvent(ExitDialogCancelled)
            }

            fragment.exitConfirmDialog.show(
                fragment.parentFragmentManager,
                "alterexExitDialogTag",
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout's root view must be an IPTVPlayerView, because initViews casts myView to that
        // type and would throw ClassCastException otherwise.
        myView = inflater.inflate(R.layout.alterex_series_player_fragment, container, false)

        initViews()

        return myView
    }

    private fun initViews() {
        AppLogger.V(
            "🔧 AlterexElviTorFragment: Setting up IPTVPlayerView",
            "/internal/message",
            "INTERNAL",
        )

        iptvPlayerView = myView as IPTVPlayerView
        iptvPlayerView.requestFocus()
        iptvPlayerView.isFocusable = true
        iptvPlayerView.isFocusableInTouchMode = true

        AppLogger.W("🔧 AlterexElviTorFragment: Focus requested, focusable: ${iptvPlayerView.isFocusable}")

        // Each branch's last expression is the Boolean the view receives. Both dialog branches
        // report true, and the else branch reports the view model's own result.
        iptvPlayerView.setOnEvent { event ->
            ErrorLogger.o("🎯 AlterexElviTorFragment: *** EVENT RECEIVED *** ", event::class.simpleName)

            when (event) {
                is AudioTrackClicked -> {
                    AppLogger.V("🔊 AlterexSeries: Audio track button clicked", "/internal/message", "INTERNAL")
                    // Reads the track groups from the current state, which must be a
                    // PlayerDataState, and caches them in the view model. onDestroyView clears
                    // this cache again.
                    viewModel.audioGroups =
                        (
                            viewModel.uiState.value
                                as PlayerDataState
                        ).tracksGroupList as List<androidx.media3.common.Tracks.Group>
                    val audioTracks = TrackUtils.toAudioTrackDTOs(viewModel.audioGroups)
                    // The audio dialog opens only when at least one track converts, and otherwise
                    // only a log line is written.
                    if (audioTracks.isNotEmpty()) {
                        PlayerAudioTrackSelectDialog()
                            .apply {
                                val bundle =
                                    Bundle()
                                        .apply {
                                            // The dialog reads its list under this key and replies
                                            // under "playerAudioTrackSelectDialog_Result", which
                                            // initViews registers further down.
                                            putParcelableArray("playerAudioTrackSelectDialog_List", audioTracks.toTypedArray())
                                        }
                                arguments = bundle
                            }.also { dialog ->
                                dialog.show(parentFragmentManager, "PlayerAudioTrackSelectDialog")
                                // The reference is kept so onDestroyView can dismiss a dialog that
                                // is still open.
                                audioTrackDialog = dialog
                            }
                    } else {
                        AppLogger.V("🔊 AlterexSeries: No audio tracks available", "/internal/message", "INTERNAL")
                    }
                    true
                }

                is SubtitleClicked -> {
                    AppLogger.V("📝 AlterexSeries: Subtitle button clicked", "/internal/message", "INTERNAL")
                    val subtitleTracks =
                        TrackUtils.toSubtitleTrackDTOs(viewModel.subtitleGroups)

                    // Unlike the audio branch, the subtitle dialog is shown even when the
                    // converted list is empty.
                    PlayerSubtitleSelectDialogFragment()
                        .apply {
                            val bundle =
                                Bundle()
                                    .apply {
                                        putParcelableArray("playerSubtitleSelectDialog_List", subtitleTracks.toTypedArray())
                                    }
                            arguments = bundle
                        }.also { dialog ->
                            dialog.show(parentFragmentManager, "PlayerSubtitleSelectDialog")
                            subtitleDialog = dialog
                        }
                    true
                }

                else -> {
                    val handled = viewModel.handleEvent(event)
                    ErrorLogger.q("🎯 AlterexElviTorFragment: Event handled with result: ", handled)

                    // The seek indicator appears only when the view model accepted a
                    // ShowScrollStart event. Other events just return the result.
                    if (handled && event is ShowScrollStart) {
                        // Derives the seconds from the display text by removing " сек" and parsing
                        // the rest. For example, "30 сек" gives 30, while a null or unparsable
                        // value falls back to 60.
                        val scrollValue =
                            viewModel.uiStateFlow.value
                                .scrollTimeValue?.scrollTime
                                ?.replace(" сек", "")
                                ?.toIntOrNull() ?: 60
                        if (event.scrollDirection == ScrollDirectionType.SCROLL_BACK) {
                            DiagnosticsLogger.s(
                                "⏮️ AlterexElviTorFragment: Showing -",
                                scrollValue,
                                "s visual indicator",
                            )
                            // The false flag draws the backward indicator and true draws the
                            // forward one. Any other direction shows nothing.
                            iptvPlayerView.showSeekingIndicator(scrollValue, false)
                        } else if (event.scrollDirection == ScrollDirectionType.SCROLL_FORWARD) {
                            DiagnosticsLogger.s(
                                "⏭️ AlterexElviTorFragment: Showing +",
                                scrollValue,
                                "s visual indicator",
                            )
                            iptvPlayerView.showSeekingIndicator(scrollValue, true)
                        }
                    }
                    handled
                }
            }
        }

        AppLogger.V(
            "✅ AlterexElviTorFragment: onEvent handler set up complete",
            "/internal/message",
            "INTERNAL",
        )

        // Posting defers the runnable until the view's message queue runs it, which is after the
        // current setup finishes.
        iptvPlayerView.post(PlayerRunnable(iptvPlayerView, 3))

        // Because the listener is bound to viewLifecycleOwner, the FragmentManager drops it once
        // the view is destroyed. The audio and subtitle keys each get their own
        // ElviTorResultListener instance.
        parentFragmentManager
            .setFragmentResultListener(
                "playerAudioTrackSelectDialog_Result",
                this@AlterexElviTorFragment.viewLifecycleOwner,
                ElviTorResultListener(this, 1),
            )

        parentFragmentManager
            .setFragmentResultListener(
                "playerSubtitleSelectDialog_Result",
                this@AlterexElviTorFragment.viewLifecycleOwner,
                ElviTorResultListener(this, 0),
            )

        // Get video URL and show data from arguments and start playing
        val episodeNum = arguments?.getInt("EXTRA_EPISODE_NUM") ?: 0
        // Missing arguments fall back to an empty URL, episode and season 0, and a null show.
        val url = arguments?.getString("EXTRA_URL") ?: ""
        val movie = arguments?.getParcelable<AlterexShowDTO>("EXTRA_MOVIE")
        val seasonNum = arguments?.getInt("EXTRA_SEASON_NUM") ?: 0
        AppLogger.V("📺 AlterexElviTorFragment: updateScreenDataFromArgs called", "/internal/message", "INTERNAL")
        AppLogger.W("📺 Episode URL: $url")
        AppLogger.W("📺 Series: ${movie?.title}")
        AppLogger.W("📺 Season: $seasonNum, Episode: $episodeNum")

        // Loading starts only with both a non-empty URL and a show, and 0L is always passed as the
        // last argument.
        if (url.isNotEmpty() && movie != null) {
            viewModel.loadEpisode(url, movie, seasonNum, episodeNum, 0L)
        } else {
            AppLogger.W("❌ AlterexElviTorFragment: Missing args - URL: $url, Movie: ${movie != null}")
        }

        // Observar currentShow для обновления состояния избранного
        viewModel.currentSeriesFlow.observe(viewLifecycleOwner) { movieItem ->
            movieItem?.let {
                // Null emissions are skipped, so the favourite icon keeps its last state.
                val isFavorite = it.isFavorite
                iptvPlayerView.updateFavouriteIcon(isFavorite)
                AppLogger.W("⭐ AlterexElviTorFragment: Updated favorite button - $isFavorite")
            }
        }

        // Collects for the view's lifecycle, so this collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state emission is handed to FragmentStateCollector together with this fragment.
            viewModel.uiStateFlow.collect(FragmentStateCollector(2, this@AlterexElviTorFragment))
        }
    }

    override fun onDestroyView() {
        // runCatching swallows any exception from dismiss, so cleanup of the other dialog and the
        // view model still runs.
        runCatching {
            audioTrackDialog?.dismiss()
        }

        runCatching {
            subtitleDialog?.dismiss()
        }
        audioTrackDialog = null
        subtitleDialog = null
        // Clears the cached audio groups so the next view reads fresh groups from state.
        viewModel.audioGroups = emptyList()
        // The stop event is sent before the release event, and both are sent before
        // super.onDestroyView tears the view down.
        viewModel.handleEvent(PlayerViewDestroyed)
        viewModel.handleEvent(PlayerViewReleased)

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The resume event follows super.onResume. Focus then moves to the play/pause button so
        // that key navigation starts there.
        viewModel.handleEvent(PlayerResumed)
        iptvPlayerView.showPlayPauseBtn.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused on every onPause, including when a dialog or another activity covers
        // the screen.
        viewModel.handleEvent(PlayerPaused)
    }

    override fun onKeyListener(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        AppLogger.W("🎮 AlterexElviTorFragment: onKeyPressed called - keyCode: $keyCode")
        // Key handling is delegated entirely to IPTVPlayerView, and its result tells the caller
        // whether the key was consumed.
        val handled = iptvPlayerView.onKeyDown(keyCode, event)
        ErrorLogger.q("🎮 AlterexElviTorFragment: IPTVPlayerView handled: ", handled)
        return handled
    }
}
