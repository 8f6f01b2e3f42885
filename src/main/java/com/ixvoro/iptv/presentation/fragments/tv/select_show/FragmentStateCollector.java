package com.ixvoro.iptv.presentation.fragments.tv.select_show;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.DefaultTimeBar;

import channel.archive.ui.ArchiveAdapter;

import app.tvchannel.archive.TvChannelShowArchiveSelectUiState;

import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment;
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment;
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexElviTorFragment;
import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowLivePlayerFragment;
import com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel;
import com.uspehru.iptv.R;

import channel.archive.ui.DateAdapter;

import epg.serializer.TvChannelTvShowDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import logging.AppLogger;

import app.player.state.AlterexMoviePlayerUiState;

import app.player.logging.Player;

import app.alterex.player.PlayerUiState;

import diagnostics.ErrorLogger;

/**
 * One collector class serves several screens; kind picks the branch in emit and target must be the
 * object that branch casts to (0 archive select fragment, 1 movie player fragment, 2 series player
 * fragment, 3 live player fragment, any other value the startup channel view model). A mismatched pair fails with
 * ClassCastException on the first emission.
 */
public final class FragmentStateCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public FragmentStateCollector(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                TvChannelShowArchiveSelectUiState tvChannelShowArchiveSelectUiState = (TvChannelShowArchiveSelectUiState) obj;
                List list = tvChannelShowArchiveSelectUiState.epgForDate;
                TvChannelShowArchiveSelectFragment tvChannelShowArchiveSelectFragment = (TvChannelShowArchiveSelectFragment) obj2;
                ArchiveAdapter archiveAdapter = tvChannelShowArchiveSelectFragment.showListAdapter;
                if (archiveAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("showListAdapter");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(list, "timetable");
                HashSet hashSet = new HashSet();
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    TvChannelTvShowDTO tvChannelTvShowDTO = (TvChannelTvShowDTO) next;
                    // Shows are deduplicated by title plus "_" plus start time, keeping the first
                    // occurrence in list order; two entries with the same title and start count as
                    // one even if other fields differ.
                    if (hashSet.add(ErrorLogger.concat(tvChannelTvShowDTO.title, "_") + tvChannelTvShowDTO.startTime)) {
                        arrayList.add(next);
                    }
                }
                AppLogger.log("📺 Archive Adapter: updateShowTvData - original: " + list.size() + ", unique: " + arrayList.size());
                // Flags on the old items are cleared before the list is replaced, so objects
                // shared with the new list do not keep a stale highlight.
                Iterator it2 = archiveAdapter.items.iterator();
                while (it2.hasNext()) {
                    ((TvChannelTvShowDTO) it2.next()).isSelectedInShowList = false;
                }
                archiveAdapter.items = arrayList;
                // The selection is reset to -1 with the new data; it is only restored below when
                // the state carries currentEpgIndex.
                archiveAdapter.selectedPosition = -1;
                archiveAdapter.notifyDataSetChanged();
                Number number = tvChannelShowArchiveSelectUiState.currentEpgIndex;
                if (number != null) {
                    int intValue = number.intValue();
                    VerticalGridView verticalGridView = tvChannelShowArchiveSelectFragment.dateList;
                    if (verticalGridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dateList");
                        throw null;
                    }
                    // Focus moves to the show list only when no date row holds focus, so a user
                    // browsing dates is not pulled away by a state update.
                    Iterator it3 = androidx.core.view.ViewGroupKt.getChildren(verticalGridView).iterator();
                    boolean z = false;
                    while (true) {
                        if (!it3.hasNext()) {
                            break;
                        }
                        if (((View) it3.next()).hasFocus()) {
                            z = true;
                            break;
                        }
                    }
                    if (!z) {
                        View view = tvChannelShowArchiveSelectFragment.showList;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("showList");
                            throw null;
                        }
                        view.requestFocus();
                    }
                    VerticalGridView verticalGridView2 = tvChannelShowArchiveSelectFragment.dateList;
                    if (verticalGridView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dateList");
                        throw null;
                    }
                    int childCount = verticalGridView2.getChildCount();
                    // Only attached children are deactivated; rows scrolled out of view are not
                    // touched here.
                    for (int i2 = 0; i2 < childCount; i2++) {
                        VerticalGridView verticalGridView3 = tvChannelShowArchiveSelectFragment.dateList;
                        if (verticalGridView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dateList");
                            throw null;
                        }
                        View childAt = verticalGridView3.getChildAt(i2);
                        if (childAt != null) {
                            childAt.setActivated(false);
                        }
                    }
                    ArchiveAdapter archiveAdapter2 = tvChannelShowArchiveSelectFragment.showListAdapter;
                    if (archiveAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("showListAdapter");
                        throw null;
                    }
                    // The previous position is kept so both the old and the new row get redrawn.
                    // It is skipped when it was -1, is unchanged, or no longer fits the current
                    // items.
                    int i3 = archiveAdapter2.selectedPosition;
                    archiveAdapter2.selectedPosition = intValue;
                    Iterator it4 = archiveAdapter2.items.iterator();
                    int i4 = 0;
                    while (it4.hasNext()) {
                        Object next2 = it4.next();
                        int i5 = i4 + 1;
                        ((TvChannelTvShowDTO) next2).isSelectedInShowList = i4 == archiveAdapter2.selectedPosition;
                        i4 = i5;
                    }
                    if (i3 != -1 && i3 != archiveAdapter2.selectedPosition && i3 < archiveAdapter2.items.size()) {
                        archiveAdapter2.notifyItemChanged(i3);
                    }
                    // currentEpgIndex is not range-checked against items, so an index past the
                    // deduplicated list only marks no item as selected.
                    archiveAdapter2.notifyItemChanged(archiveAdapter2.selectedPosition);
                }
                DateAdapter dateListAdapter = tvChannelShowArchiveSelectFragment.dateListAdapter;
                if (dateListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateListAdapter");
                    throw null;
                }
                // The runnable carries currentDatePosition so the date list can restore its
                // position after updateDates.
                dateListAdapter.submitList(tvChannelShowArchiveSelectUiState.dateList, new FocusRestoreRunnable(tvChannelShowArchiveSelectUiState.currentDatePosition, tvChannelShowArchiveSelectFragment));
                TextView textView = tvChannelShowArchiveSelectFragment.showDescriptionTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("showDescriptionTextView");
                    throw null;
                }
                textView.setText(tvChannelShowArchiveSelectUiState.selectedShowDescription);
                // A new password dialog is shown on every emission where isAgeDialogVisible is
                // true, so the state must be reset once the dialog has been handled, or repeated
                // emissions stack dialogs.
                if (tvChannelShowArchiveSelectUiState.isAgeDialogVisible) {
                    PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
                    passwordDialogFragment.setCallback(tvChannelShowArchiveSelectFragment.new ShowPasswordDialogCallback());
                    passwordDialogFragment.show(tvChannelShowArchiveSelectFragment.getParentFragmentManager(), "PasswordFragmentTag");
                }
                return unit;
            case 1:
                AlterexMoviePlayerUiState alterexMoviePlayerUiState = (AlterexMoviePlayerUiState) obj;
                AlterexMoviePlayerFragment alterexMoviePlayerFragment = (AlterexMoviePlayerFragment) obj2;
                IPTVPlayerView iPTVPlayerView = alterexMoviePlayerFragment.iptvPlayerView;
                if (iPTVPlayerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iptvPlayerView");
                    throw null;
                }
                Player player = alterexMoviePlayerUiState.player;
                if (player != null) {
                    ExoPlayer exoPlayer = player.player;
                    if (exoPlayer != null) {
                        // The player is reattached only when it is a different instance, since
                        // each emission would otherwise reset the view's player binding.
                        if (!Intrinsics.areEqual(iPTVPlayerView.getExoPlayerView().getPlayer(), exoPlayer)) {
                            AppLogger.logWithPath("🔧 AlterexMoviePlayerFragment: Setting up ExoPlayer", "/internal/message", "INTERNAL");
                            iPTVPlayerView.setupExoPlayer(exoPlayer);
                        } else {
                            AppLogger.logWithPath("🔄 AlterexMoviePlayerFragment: ExoPlayer already attached, skipping", "/internal/message", "INTERNAL");
                        }
                    }
                }
                iPTVPlayerView.getChannelTitle().setText(alterexMoviePlayerUiState.movieTitle);
                // The value 8 is View.GONE. Live channel fields (clock, current time, show titles,
                // episode number) are hidden for movies.
                iPTVPlayerView.getClockImage().setVisibility(8);
                iPTVPlayerView.getCurrentTime().setVisibility(8);
                iPTVPlayerView.getShowCurrPlayingSeriesNumber().setVisibility(8);
                iPTVPlayerView.getShowCurrPlayingTitle().setVisibility(8);
                iPTVPlayerView.getShowAfterCurrPlayingTitle().setVisibility(8);
                iPTVPlayerView.getShowCurrPlayingTimePlayed().setText(alterexMoviePlayerUiState.fromStartShowTime);
                iPTVPlayerView.getShowCurrPlayingTimeToPlay().setText(alterexMoviePlayerUiState.toEndShowTime);
                DefaultTimeBar showCurrPlayingTimeBar = iPTVPlayerView.getShowCurrPlayingTimeBar();
                // The duration is fixed at 1000, so timeBarProgress is expected as a 0 to 1000
                // fraction, for example 250 for a quarter played.
                showCurrPlayingTimeBar.setDuration(1000L);
                showCurrPlayingTimeBar.setPosition(alterexMoviePlayerUiState.timeBarProgress);
                boolean z2 = alterexMoviePlayerUiState.isPlayerPlaying;
                if (z2) {
                    i = R.drawable.ic_pause;
                } else {
                    // This throw can never run, because the outer if already handled true; the
                    // branch always picks ic_play.
                    if (z2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    i = R.drawable.ic_play;
                }
                iPTVPlayerView.getShowPlayPauseBtn().setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
                boolean z3 = alterexMoviePlayerUiState.toolBarVisibility;
                // The toolbar is toggled only when the value changes, so repeated identical states
                // do not retrigger it.
                if (iPTVPlayerView.toolbarVisible != z3) {
                    iPTVPlayerView.setToolbarVisibility(z3);
                    AppLogger.log("🔄 AlterexMoviePlayerFragment: Toolbar visibility changed to " + z3);
                }
                if (alterexMoviePlayerUiState.isShowExitDialog) {
                    alterexMoviePlayerFragment.showExitDialog();
                }
                if (alterexMoviePlayerUiState.playbackFailed) {
                    AppLogger.logWithPath("❌ AlterexMoviePlayerFragment: playbackFailed → popBackStack", "/internal/message", "INTERNAL");
                    Toast.makeText(alterexMoviePlayerFragment.requireContext(), "Не удалось запустить поток", 0).show();
                    try {
                        // The back stack is popped only when the fragment is resumed; otherwise the pop
                        // is skipped silently. Failures are logged, not rethrown, so the collector
                        // keeps running.
                        if (((AlterexMoviePlayerFragment) obj2).isResumed()) {
                            ((AlterexMoviePlayerFragment) obj2).getParentFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError("❌ AlterexMoviePlayerFragment: popBackStack failed - ", e.getMessage());
                    }
                }
                // When both failure and end are set in one state, two toasts are shown and a
                // second pop is attempted.
                if (alterexMoviePlayerUiState.playbackEnded) {
                    AppLogger.logWithPath("🎬 AlterexMoviePlayerFragment: playbackEnded → popBackStack", "/internal/message", "INTERNAL");
                    Toast.makeText(alterexMoviePlayerFragment.requireContext(), "Фильм окончен", 0).show();
                    try {
                        if (((AlterexMoviePlayerFragment) obj2).isResumed()) {
                            ((AlterexMoviePlayerFragment) obj2).getParentFragmentManager().popBackStack();
                        }
                    } catch (Exception e2) {
                        ErrorLogger.logError("❌ AlterexMoviePlayerFragment: popBackStack failed - ", e2.getMessage());
                    }
                }
                return unit;
            case 2:
                PlayerUiState playerUiState = (PlayerUiState) obj;
                AlterexElviTorFragment alterexElviTorFragment = (AlterexElviTorFragment) obj2;
                IPTVPlayerView iPTVPlayerView2 = alterexElviTorFragment.iptvPlayerView;
                if (iPTVPlayerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iptvPlayerView");
                    throw null;
                }
                Player player2 = playerUiState.player;
                if (player2 != null) {
                    ExoPlayer exoPlayer2 = player2.player;
                    if (exoPlayer2 != null) {
                        if (!Intrinsics.areEqual(iPTVPlayerView2.getExoPlayerView().getPlayer(), exoPlayer2)) {
                            AppLogger.logWithPath("🔧 AlterexElviTorFragment: Setting up ExoPlayer", "/internal/message", "INTERNAL");
                            iPTVPlayerView2.setupExoPlayer(exoPlayer2);
                        } else {
                            AppLogger.logWithPath("🔄 AlterexElviTorFragment: ExoPlayer already attached, skipping", "/internal/message", "INTERNAL");
                        }
                    }
                }
                iPTVPlayerView2.getChannelTitle().setText(playerUiState.movieTitle);
                iPTVPlayerView2.getClockImage().setVisibility(8);
                iPTVPlayerView2.getCurrentTime().setVisibility(8);
                iPTVPlayerView2.getShowCurrPlayingTitle().setVisibility(8);
                iPTVPlayerView2.getShowAfterCurrPlayingTitle().setVisibility(8);
                TextView showCurrPlayingSeriesNumber = iPTVPlayerView2.getShowCurrPlayingSeriesNumber();
                showCurrPlayingSeriesNumber.setText(playerUiState.currentEpisodeNumber);
                // The value 0 is View.VISIBLE. Unlike the movie branch, the episode number is
                // shown for series.
                showCurrPlayingSeriesNumber.setVisibility(0);
                iPTVPlayerView2.getShowCurrPlayingTimePlayed().setText(playerUiState.fromStartShowTime);
                iPTVPlayerView2.getShowCurrPlayingTimeToPlay().setText(playerUiState.toEndShowTime);
                DefaultTimeBar showCurrPlayingTimeBar2 = iPTVPlayerView2.getShowCurrPlayingTimeBar();
                showCurrPlayingTimeBar2.setDuration(1000L);
                showCurrPlayingTimeBar2.setPosition(playerUiState.timeBarProgress);
                boolean z4 = playerUiState.isPlayerPlaying;
                if (z4) {
                    i = R.drawable.ic_pause;
                } else {
                    if (z4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    i = R.drawable.ic_play;
                }
                iPTVPlayerView2.getShowPlayPauseBtn().setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
                boolean z5 = playerUiState.toolBarVisibility;
                if (iPTVPlayerView2.toolbarVisible != z5) {
                    iPTVPlayerView2.setToolbarVisibility(z5);
                    AppLogger.log("🔄 AlterexElviTorFragment: Toolbar visibility changed to " + z5);
                }
                if (playerUiState.isShowExitDialog) {
                    AlterexElviTorFragment.showExitDialog(alterexElviTorFragment);
                }
                if (playerUiState.playbackFailed) {
                    AppLogger.logWithPath("❌ AlterexElviTorFragment: playbackFailed → popBackStack", "/internal/message", "INTERNAL");
                    Toast.makeText(alterexElviTorFragment.requireContext(), "Не удалось запустить поток", 0).show();
                    try {
                        if (((AlterexElviTorFragment) obj2).isResumed()) {
                            ((AlterexElviTorFragment) obj2).getParentFragmentManager().popBackStack();
                        }
                    } catch (Exception e3) {
                        ErrorLogger.logError("❌ AlterexElviTorFragment: popBackStack failed - ", e3.getMessage());
                    }
                }
                if (playerUiState.playbackEnded) {
                    AppLogger.logWithPath("🎬 AlterexElviTorFragment: playbackEnded → popBackStack to selection", "/internal/message", "INTERNAL");
                    Toast.makeText(alterexElviTorFragment.requireContext(), "Эпизоды закончились", 0).show();
                    try {
                        if (((AlterexElviTorFragment) obj2).isResumed()) {
                            ((AlterexElviTorFragment) obj2).getParentFragmentManager().popBackStack();
                        }
                    } catch (Exception e4) {
                        ErrorLogger.logError("❌ AlterexElviTorFragment: popBackStack failed - ", e4.getMessage());
                    }
                }
                return unit;
            case 3:
                playerstate.PlayerUiState liveUiState = (playerstate.PlayerUiState) obj;
                TvChannelShowLivePlayerFragment liveFragment = (TvChannelShowLivePlayerFragment) obj2;
                IPTVPlayerView liveView = liveFragment.iptvPlayerView;
                // Live player: the same rendering as the movie branch, with the channel's program fields shown.
                Player livePlayer = liveUiState.player;
                if (livePlayer != null && livePlayer.player != null && !Intrinsics.areEqual(liveView.getExoPlayerView().getPlayer(), livePlayer.player)) {
                    liveView.setupExoPlayer(livePlayer.player);
                }
                liveView.getChannelTitle().setText(liveUiState.channelInfo);
                liveView.getCurrentTime().setText(liveUiState.currentTime);
                liveView.getShowCurrPlayingTitle().setText(liveUiState.currentProgramTittle);
                liveView.getShowAfterCurrPlayingTitle().setText(liveUiState.nextProgramTittle);
                liveView.getShowCurrPlayingTimePlayed().setText(liveUiState.fromStartShowTime);
                liveView.getShowCurrPlayingTimeToPlay().setText(liveUiState.toEndShowTime);
                if (liveUiState.timeBarProgress != null) {
                    liveView.getShowCurrPlayingTimeBar().setDuration(1000L);
                    liveView.getShowCurrPlayingTimeBar().setPosition(liveUiState.timeBarProgress);
                }
                liveView.getShowPlayPauseBtn().setCompoundDrawablesWithIntrinsicBounds(liveUiState.isPlayerPlaying ? R.drawable.ic_pause : R.drawable.ic_play, 0, 0, 0);
                if (liveView.toolbarVisible != liveUiState.toolBarVisibility) {
                    liveView.setToolbarVisibility(liveUiState.toolBarVisibility);
                }
                liveView.setBufferingState(liveUiState.isPlayerBuffering);
                liveView.updateFavouriteIcon(liveUiState.isChannelFavourite);
                liveView.showChannelNumberInput(liveUiState.showPlaybackErrorNotification && liveUiState.playbackErrorMessage != null ? liveUiState.playbackErrorMessage : liveUiState.enteredDigits);
                return unit;
            default:
                Integer num = (Integer) obj;
                // Null channel updates are dropped instead of being passed to the view model.
                if (num != null) {
                    StartupFragmentChannelViewModel.addNewFavouriteChannelToList((StartupFragmentChannelViewModel) obj2, num);
                }
                return unit;
        }
    }
}
