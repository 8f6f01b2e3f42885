/*
 * Clears the live select fragment's show list by handing it an empty list, but only when the
 * fragment still reports the captured selectedIndex and request as current. Both kind values run
 * the same check and update.
 */
package app.tvselect;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import app.tv.model.TvChannelsOrderedDto;

import kotlin.collections.EmptyList;

public final class EmptyListRunnable implements Runnable {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment; public final TvChannelsOrderedDto request; public final Integer selectedIndex;

    public EmptyListRunnable(TvChannelShowLiveSelectFragment fragment, Integer selectedIndex, TvChannelsOrderedDto request, int kind) {
        this.kind = kind;
        this.fragment = fragment; this.selectedIndex = selectedIndex; this.request = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A stale runnable, one whose index or request has since been replaced, returns
                // without touching the list, so a late empty result cannot wipe shows loaded for a
                // newer request.
                if (TvChannelShowLiveSelectFragment.isCurrentRequest(fragment, selectedIndex, request)) {
                    fragment.setShows(EmptyList.INSTANCE);
                }
                return;
            default:
                if (TvChannelShowLiveSelectFragment.isCurrentRequest(fragment, selectedIndex, request)) {
                    fragment.setShows(EmptyList.INSTANCE);
                }
                return;
        }
    }
}
