package startup;

import app.ui.SelectionListener;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

/**
 * The main menu's page-selected callback (the startup role of the merged app.ui.CompositeHandler,
 * which stays out of the build): kind 0 forwards to the wrapped listener; any other kind keeps
 * the focused position in the menu view model and opens that item's submenu.
 */
public final class MenuSelectionHandler implements SelectionListener {
    public final int kind;
    public final Object payload;

    public MenuSelectionHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onPageSelected(int position, boolean confirmed) {
        Object obj = this.payload;
        // Kind 0 needs a SelectionListener payload, any other kind a StartupFragment; a mismatch
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((SelectionListener) obj).onPageSelected(position, confirmed);
                return;
            default:
                // Only a confirmed selection is stored and opens a submenu; unconfirmed moves
                // elsewhere than 0 change nothing.
                if (confirmed) {
                    StartupFragment startupFragment = (StartupFragment) obj;
                    startupFragment.getMenuViewModel().getSelectedIndex().setValue(position);
                    startupFragment.openSubmenu(position);
                    return;
                } else if (position == 0) {
                    // The sentinel is non-negative, so it passes MenuRecenterRunnable's check for
                    // reopening a submenu.
                    StartupFragment startupFragment2 = (StartupFragment) obj;
                    // With no confirmation, position 0 stores a fixed sentinel index instead of
                    // the position.
                    startupFragment2.getMenuViewModel().getSelectedIndex().setValue(1073741820);
                    return;
                } else {
                    return;
                }
        }
    }
}
