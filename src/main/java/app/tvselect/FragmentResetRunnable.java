/*
 * Runnable posted against the live select fragment: modes 0 and 1 move focus to the show list, and
 * any other mode turns the fragment's suppressAutoFocus flag back off. ShowListRunnable posts
 * modes 0 and 1 after a 100 ms delay.
 */
package app.tvselect;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import logging.AppLogger;

public final class FragmentResetRunnable implements Runnable {
    public final int mode;
    public final TvChannelShowLiveSelectFragment fragment;

    public FragmentResetRunnable(TvChannelShowLiveSelectFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TvChannelShowLiveSelectFragment.focusShowList(fragment);
                return;
            case 1:
                TvChannelShowLiveSelectFragment.focusShowList(fragment);
                return;
            default:
                // The flag is cleared and logged only when it is set, so running this again while
                // it is already false logs nothing.
                if (fragment.suppressAutoFocus) {
                    fragment.suppressAutoFocus = false;
                    AppLogger.log("\u2705 TV Select: Auto-focus enabled (fallback reset)", "/internal/message",
                            "INTERNAL");
                }
                return;
        }
    }
}
