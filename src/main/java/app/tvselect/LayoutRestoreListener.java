/*
 * One-shot layout listener that, on the next layout of a list, scrolls to a saved position and
 * then posts a focus runnable for it. Mode 0 acts on the live select fragment's channel list with
 * ChannelFocusRunnable. Any other mode acts on the alterex show select fragment's movie grid with
 * FocusRestoreRunnable. Both runnables are created with mode 2.
 */
package app.tvselect;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import logging.AppLogger;
import showselect.FocusRestoreRunnable;

public final class LayoutRestoreListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Fragment fragment; public final int position;

    public LayoutRestoreListener(Fragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment; this.position = position;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (mode) {
            case 0: {
                TvChannelShowLiveSelectFragment liveFragment = (TvChannelShowLiveSelectFragment) fragment;
                // One-shot: stop listening once the first layout is done
                liveFragment.channelsRecyclerView.removeOnLayoutChangeListener(this);
                AppLogger.debug("\u2705 TV Select: Layout completed, restoring focus to position " + position);
                // Scrolling comes first, and focus is posted to the list's queue so it is
                // requested after the scroll has been handed to the list.
                liveFragment.channelsRecyclerView.scrollToPosition(position);
                liveFragment.channelsRecyclerView.post(new ChannelFocusRunnable(liveFragment, position, 2));
                return;
            }
            default: {
                AlterexShowSelectFragment alterexFragment = (AlterexShowSelectFragment) fragment;
                // Detached before acting, as in the channel case, so later layouts of the grid do
                // not scroll it back to this position.
                alterexFragment.verticalGridViewMovies.removeOnLayoutChangeListener(this);
                AppLogger.debug("\u2705 VOD Select: Layout completed, scrolling to position " + position);
                alterexFragment.verticalGridViewMovies.scrollToPosition(position);
                alterexFragment.verticalGridViewMovies.post(new FocusRestoreRunnable(alterexFragment, position, 2));
                return;
            }
        }
    }
}
