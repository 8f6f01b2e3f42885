/*
 * Fragment result listener whose kind selects one of two jobs. Kind 0 serves the archive select
 * fragment: it reads a show title and start timestamp from the result bundle and moves the view
 * model's focused index to the matching show in the current day's EPG list. Any other kind serves
 * the live select fragment and forwards the bundle's search query as a SearchQueryEvent. The
 * fragment field is cast to the type that kind expects, so kind and fragment must match or the
 * cast throws.
 */
package app.tvselect;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO;
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowArchiveSelectFragment;
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;
import com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive.TvChannelShowArchiveSelectViewModel;

import ui.event.SearchQueryEvent;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.tvchannel.archive.TvChannelShowArchiveSelect_Data_State;

import java.util.Iterator;

public final class FragmentResultHandler implements FragmentResultListener {
    public final Fragment fragment; public final int kind;

    public FragmentResultHandler(int kind, Fragment fragment) {
        this.kind = kind; this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 0: {
                TvChannelShowArchiveSelectFragment archiveFragment = (TvChannelShowArchiveSelectFragment) fragment;
                // A missing title key leaves this default in place instead of null, so the title
                // comparison below still has a value to compare.
                String title = "";
                String string = bundle.getString("EXTRA_CURRENT_SHOW_TITTLE");
                if (string != null) {
                    title = string;
                }
                // Bundle.getLong yields 0 when the key is absent, and the search then looks for a
                // show whose startTimeShift is 0.
                long startTimestamp = bundle.getLong("EXTRA_CURRENT_SHOW_START_TIMESTAMP");
                TvChannelShowArchiveSelectViewModel model = archiveFragment.getViewModel();
                // Find the show with the returned title and start time
                Iterator iterator = ((TvChannelShowArchiveSelect_Data_State) model.getUiState().getValue()).getEpgForDate().iterator();
                // Linear search over the EPG list: index ends at the position of the first show
                // matching both title and startTimeShift, or -1 when none matches. For shows A, B,
                // C with B matching, the loop breaks with index 1.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    TvShowDTO dto = (TvShowDTO) iterator.next();
                    if (Intrinsics.areEqual(dto.title, title) && dto.startTimeShift == startTimestamp) {
                        break;
                    }
                    index++;
                }
                // With no match the view model's focused index is left unchanged.
                if (index >= 0) {
                    model.setFocusedIndex(index);
                }
                return;
            }
            default: {
                TvChannelShowLiveSelectFragment liveFragment = (TvChannelShowLiveSelectFragment) fragment;
                // The default argument gives an empty query rather than null when the key is
                // missing.
                String searchQuery = bundle.getString("tvChannelSearchQuery", "");
                AppLogger.debug("\ud83d\udd0d TV Select: Search query received: '" + searchQuery + "'");
                liveFragment.sendEvent(new SearchQueryEvent(searchQuery));
                return;
            }
        }
    }
}
