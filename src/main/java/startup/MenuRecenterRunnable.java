package startup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import logging.AppLogger;

/**
 * Posted by the main menu on resume (the startup case 27 of the merged androidx.activity.b_2,
 * which stays out of the build): moves an off-centre menu row back to the middle of the looping
 * list, clears the resumed flag and reopens the saved item's submenu.
 */
public final class MenuRecenterRunnable implements Runnable {
    public final StartupFragment fragment;

    public MenuRecenterRunnable(StartupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StartupFragment fragment = this.fragment;
        // Without the grid view only the recentering is skipped; the flag and submenu steps still
        // run.
        if (fragment.horizontalGridView != null) {
            StartupFragmentMenuAdapter menuItemAdapter = fragment.menuItemAdapter;
            // The real number of items (the adapter reports Integer.MAX_VALUE for the loop); an
            // empty list uses 8 as the divisor, which avoids division by zero.
            int itemCount = menuItemAdapter.getCurrentList().size();
            // With 5 items, 1073741823 % 5 = 3, so the centre is 1073741820, a multiple of 5 that
            // shows item 0, and rows 1073741818 to 1073741822 count as centred.
            int offset = 1073741823 % (itemCount > 0 ? itemCount : 8);
            // Always a multiple of the divisor, so the loop lands on the first item.
            int centerPosition = 1073741823 - offset;
            RecyclerView.LayoutManager layoutManager = fragment.horizontalGridView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            // -1 when there is no linear layout manager, which always counts as off-center.
            int position = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : -1;
            // Positions within two of the center are accepted as already centered.
            if (position < 1073741821 - offset || position > 1073741825 - offset) {
                AppLogger.logWarning("🔄 StartupFragment: Menu position off-center (" + position
                        + "), centering to " + centerPosition);
                fragment.horizontalGridView.setSelectedPosition(centerPosition);
                // Posted so focus is moved after the jump has been laid out.
                fragment.horizontalGridView.post(new ScrollFocusRunnable(fragment, centerPosition, 0));
            }
        }
        // Cleared whether or not recentering happened.
        fragment.setResumed(false);
        // Reopens the saved submenu only for a non-negative index. Null or negative means nothing
        // is selected.
        Integer selectedIndex = fragment.getMenuViewModel().getSelectedIndex().getValue();
        if (selectedIndex != null && selectedIndex.intValue() >= 0) {
            fragment.openSubmenu(selectedIndex);
        }
    }
}
