/*
 * Runnable that hands a loaded show list to the live select fragment while the request it belongs
 * to is still current, then schedules focus on the show list. Kinds 0 and 1 differ only in the
 * mode passed to FragmentResetRunnable, and both of those modes focus the show list.
 */
package app.tvselect;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import app.tv.model.TvChannelsOrderedDto;

import java.util.List;

public final class ShowListRunnable implements Runnable {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment; public final TvChannelsOrderedDto request;
    public final List shows; public final Integer selectedIndex;

    public ShowListRunnable(TvChannelShowLiveSelectFragment fragment, List shows, Integer selectedIndex, TvChannelsOrderedDto request, int kind) {
        this.kind = kind;
        this.fragment = fragment; this.shows = shows; this.selectedIndex = selectedIndex; this.request = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Only apply if the result still belongs to the current request
                if (TvChannelShowLiveSelectFragment.isCurrentRequest(fragment, selectedIndex, request)) {
                    fragment.setShows(shows);
                    // Focus is posted 100 ms later on the grid's queue instead of right after
                    // setShows. A stale result neither replaces the shows nor moves focus.
                    fragment.showListGridView.postDelayed(new FragmentResetRunnable(fragment, 0), 100L);
                }
                return;
            default:
                // Same staleness check as kind 0, so a response for an older selection or request
                // is dropped here too.
                if (TvChannelShowLiveSelectFragment.isCurrentRequest(fragment, selectedIndex, request)) {
                    fragment.setShows(shows);
                    fragment.showListGridView.postDelayed(new FragmentResetRunnable(fragment, 1), 100L);
                }
                return;
        }
    }
}
