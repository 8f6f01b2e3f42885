/*
 * Handles D-pad key presses on the show-select screen, with mode choosing the policy. Every branch
 * acts only on key-down events and returns true only for keys it consumed. Mode 0 opens the side
 * menu on left. In mode 1, right closes the menu and focuses the grid, and left pops the back
 * stack; both require the listening view to hold focus. Other modes close the menu and focus the
 * grid on up or right, and pop the back stack on left. Any path that focuses the grid throws if
 * the fragment's grid field is null.
 */
package showselect;

import android.view.KeyEvent;
import android.view.View;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShowSelectKeyListener implements View.OnKeyListener {
    /**
     * Selects the key policy in onKey; every value other than 0 and 1 takes the default branch.
     */
    public final int mode;

    public final AlterexShowSelectFragment fragment;

    public ShowSelectKeyListener(AlterexShowSelectFragment alterexShowSelectFragment, int mode) {
        this.mode = mode;
        this.fragment = alterexShowSelectFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // handled starts true and is cleared only for keys mode 1 does not act on. result stays
        // false unless a branch assigns it, so key-up events are never consumed.
        boolean handled = true;
        boolean result = false;
        AlterexShowSelectFragment alterexShowSelectFragment = this.fragment;
        switch (this.mode) {
            case 0: {
                int id = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(alterexShowSelectFragment, "this$0");
                // Action 0 is ACTION_DOWN and key 21 is DPAD_LEFT. Every other key or action
                // returns false, so the event passes on to the rest of the view hierarchy.
                if (keyEvent.getAction() == 0 && keyCode == 21) {
                    alterexShowSelectFragment.openSideMenu();
                    result = true;
                }
                return result;
            }
            case 1: {
                int id = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(alterexShowSelectFragment, "this$0");
                if (keyEvent.getAction() == 0) {
                    // Key 22 is DPAD_RIGHT. When this view is not focused, a right press falls
                    // through to the keyCode != 21 test, is marked unhandled and passes on.
                    if (keyCode == 22 && view.isFocused()) {
                        alterexShowSelectFragment.closeSideMenu();
                        View grid = alterexShowSelectFragment.verticalGridViewMovies;
                        if (grid == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                            throw null;
                        }
                        grid.requestFocus();
                    } else if (keyCode != 21) {
                        handled = false;
                    } else {
                        if (view.isFocused()) {
                            alterexShowSelectFragment.getParentFragmentManager().popBackStack();
                        }
                    }
                    result = handled;
                }
                return result;
            }
            default: {
                int id = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(alterexShowSelectFragment, "this$0");
                if (keyEvent.getAction() == 0) {
                    // 19 is DPAD_UP, 21 is DPAD_LEFT and 22 is DPAD_RIGHT. Up and right both close
                    // the menu and return focus to the grid. Any other key, DPAD_DOWN included, is
                    // left unconsumed.
                    switch (keyCode) {
                        case 19: {
                            alterexShowSelectFragment.closeSideMenu();
                            View grid = alterexShowSelectFragment.verticalGridViewMovies;
                            if (grid == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                                throw null;
                            }
                            grid.requestFocus();
                            result = handled;
                            break;
                        }
                        case 21:
                            // Left pops the parent fragment manager's back stack without checking
                            // which view holds focus.
                            alterexShowSelectFragment.getParentFragmentManager().popBackStack();
                            result = handled;
                            break;
                        case 22: {
                            alterexShowSelectFragment.closeSideMenu();
                            View grid = alterexShowSelectFragment.verticalGridViewMovies;
                            if (grid == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                                throw null;
                            }
                            grid.requestFocus();
                            result = handled;
                            break;
                        }
                        default:
                            break;
                    }
                }
                return result;
            }
        }
    }
}
