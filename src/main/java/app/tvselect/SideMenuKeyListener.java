/*
 * Key listener for the live select fragment's side menu buttons. It logs every key event, then on
 * key down lets up and down move between buttons, pops the parent back stack on left, and on right
 * closes the menu and refocuses the channel list. Enter and center pass on to the click listener.
 * Only left and right on key down return true; every other key, and every non-down action, returns
 * false.
 */
package app.tvselect;

import android.view.KeyEvent;
import android.view.View;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

import logging.AppLogger;
import diagnostics.DiagnosticsLogger;
import diagnostics.ErrorLogger;

public final class SideMenuKeyListener implements View.OnKeyListener {
    public final TvChannelShowLiveSelectFragment fragment;

    public SideMenuKeyListener(TvChannelShowLiveSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        boolean focused = view.isFocused();
        String simpleName = view.getClass().getSimpleName();
        // Logging runs before the action filter, so key-up events are logged too.
        AppLogger.debug(ErrorLogger.buildMessage("\ud83d\udd0d Side menu button: Key event - keyCode=", keyCode, ", action=", action, ", focused=")
                .append(focused).append(", button=").append(simpleName).toString());
        boolean handled = false;
        // Key-up and any other action skip the switch and return false, so each left or right
        // press acts once, on the down event.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        AppLogger.log("\ud83d\udd04 Side menu: DPAD_UP/DOWN - allowing navigation between buttons",
                                "/internal/message", "INTERNAL");
                        // Returning false leaves the event unconsumed, so the view's normal focus
                        // navigation moves between buttons.
                        return handled;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        AppLogger.log("\ud83d\udd04 Side menu: DPAD_LEFT - going back to main menu", "/internal/message",
                                "INTERNAL");
                        // Consumed after popping, so the left press is not also used for focus
                        // navigation.
                        fragment.getParentFragmentManager().popBackStack();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        AppLogger.log("\ud83d\udd04 Side menu: DPAD_RIGHT - closing menu and returning to channels",
                                "/internal/message", "INTERNAL");
                        // Focus is requested after the menu closes, so it moves to the channel
                        // list rather than staying on a hidden button.
                        fragment.closeSideMenu();
                        fragment.channelsRecyclerView.requestFocus();
                        AppLogger.log("\u2705 Side menu: Closed and focus returned to channels", "/internal/message",
                                "INTERNAL");
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    default:
                        // Keys not listed are logged by code and left unhandled for other
                        // listeners.
                        DiagnosticsLogger.logNumber("\ud83d\udd0d Side menu: Ignoring keyCode=", keyCode);
                        return handled;
                }
            }
            // ENTER and DPAD_CENTER fall through to the click listener
            AppLogger.log("\ud83d\udd04 Side menu: ENTER pressed - allowing onClick", "/internal/message", "INTERNAL");
        }
        return handled;
    }
}
