package ui;

import app.tvselect.ChannelFocusRunnable;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

/**
 * Scrolls the channel list to the selected row after the list changed, and focuses it unless auto
 * focus is suppressed.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment;
    public final int position;

    public ScrollRunnable(TvChannelShowLiveSelectFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // The selection is set even when focus is suppressed or elsewhere.
        fragment.channelsRecyclerView.setSelectedPosition(position);
        // Focus moves only when the list already holds it, so other views keep theirs; it is
        // posted to run after the selection is laid out.
        if (!fragment.suppressAutoFocus && fragment.channelsRecyclerView.hasFocus()) {
            fragment.channelsRecyclerView.post(new ChannelFocusRunnable(fragment, position, 0));
        }
    }
}
