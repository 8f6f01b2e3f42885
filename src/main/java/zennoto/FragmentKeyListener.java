/*
 * D-pad handling for the show-select fragment's side menu and movie grid, with listenerType
 * choosing one of three behaviours. Only key-down events are acted on; returning true consumes the
 * key, and false lets default focus handling continue. Type 0 opens the side menu on LEFT. Type 1
 * hides the menu and focuses the grid on RIGHT, or pops the back stack on LEFT, in both cases only
 * while the view itself is focused. Any other type pops the back stack on LEFT and moves to the
 * grid on UP or RIGHT.
 */
package zennoto;

import android.view.KeyEvent;
import android.view.View;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentKeyListener implements View.OnKeyListener {

    public final int listenerType;

    public final StartAlterexShowSelectFragment fragment;

    public FragmentKeyListener(StartAlterexShowSelectFragment startAlterexShowSelectFragment, int type) {
        this.listenerType = type;
        this.fragment = startAlterexShowSelectFragment;
    }

    // Key codes: 19 = DPAD_UP, 21 = DPAD_LEFT, 22 = DPAD_RIGHT
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        View gridView;
        StartAlterexShowSelectFragment startAlterexShowSelectFragment = this.fragment;
        switch (this.listenerType) {
            case 0: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                // Action 0 is ACTION_DOWN, so the matching key-up is not consumed.
                if (keyEvent.getAction() == 0 && keyCode == 21) {
                    startAlterexShowSelectFragment.showSideMenu();
                    return true;
                }
                return false;
            }
            case 1: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                if (keyEvent.getAction() == 0) {
                    if (keyCode != 21) {
                        // Keys other than LEFT and RIGHT, or RIGHT while the view is unfocused,
                        // are left unconsumed.
                        if (keyCode != 22 || !view.isFocused()) {
                            return false;
                        }
                        startAlterexShowSelectFragment.hideSideMenu();
                        gridView = startAlterexShowSelectFragment.verticalGridViewMovies;
                        // The grid is a lateinit property; reaching this point before it is set
                        // throws UninitializedPropertyAccessException.
                        if (gridView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                            throw null;
                        }
                        gridView.requestFocus();
                        return true;
                    } else {
                        if (!view.isFocused()) {
                            return false;
                        }
                        // LEFT from the focused view leaves the screen by popping the parent back
                        // stack.
                        startAlterexShowSelectFragment.getParentFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
            default: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                if (keyEvent.getAction() == 0) {
                    // UP skips the LEFT and RIGHT checks and lands on the same path as RIGHT: for
                    // keyCode 19, the menu is hidden and the grid is focused.
                    if (keyCode != 19) {
                        if (keyCode == 21) {
                            startAlterexShowSelectFragment.getParentFragmentManager().popBackStack();
                            return true;
                        }
                        // Any other code, such as 20 for DOWN, is not consumed.
                        if (keyCode != 22) {
                            return false;
                        }
                    }
                    startAlterexShowSelectFragment.hideSideMenu();
                    gridView = startAlterexShowSelectFragment.verticalGridViewMovies;
                    if (gridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                        throw null;
                    }
                    gridView.requestFocus();
                    return true;
                }
                return false;
            }
        }
    }
}
