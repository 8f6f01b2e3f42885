/*
 * Shared View.OnKeyListener whose behaviour is picked by the type code given at construction. The
 * target object is cast to match that code: 0 DateAdapter, 1 ArchiveAdapter, 2 EpgAdapter, 3
 * PasswordDialogFragment, 4 SettingsDialogFragment, 5 SettingsMainFragment, and any other code
 * VodDetailsFragment. Returning true consumes the key. Returning false lets Android continue with
 * default handling, such as moving focus, so each branch's return value decides whether focus can
 * leave the list.
 */
package channel.archive.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment;
import com.ixvoro.iptv.presentation.dialogs.settings.main.SettingsDialogFragment;

import app.tv.channels.EpgAdapter;

import diagnostics.ErrorLogger;

import kotlin.UninitializedPropertyAccessException;

import logging.AppLogger;

import settings.SettingsMainFragment;

import app.alterex.details.VodDetailsFragment;

public final class DpadKeyListener implements View.OnKeyListener {

    // selects which adapter or fragment the target is
    public final int type;

    /**
     * Its runtime type must match type, or the cast in onKey throws a ClassCastException.
     */
    public final Object target;

    public DpadKeyListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int type = this.type;
        int lastPosition = -1;
        // Starts true, so every early return consumes the key unless a branch overwrites it.
        boolean handled = true;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    DateAdapter dateAdapter = (DateAdapter) target;
                    // Only key-down moves anything, so a held key repeats moves while
                    // the key-up is ignored.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                {
                                    // Up and down are always consumed in the date list, so focus
                                    // never moves out of it vertically by default search.
                                    dateAdapter.onDpadUp.invoke();
                                    return handled;
                                }
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                {
                                    dateAdapter.onDpadDown.invoke();
                                    return handled;
                                }
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                {
                                    // Left runs the callback but falls through to return false, so
                                    // Android may still move focus to the left as well.
                                    dateAdapter.onDpadLeft.invoke();
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    return false;
                }
            case 1:
                {
                    ArchiveAdapter archiveAdapter = (ArchiveAdapter) target;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                {
                                    RecyclerView.LayoutManager layoutManager = archiveAdapter.layoutManager;
                                    // Consumed only when the selection really moved. At either end
                                    // of the list this returns false, so focus can leave. Example:
                                    // with 3 items and item 2 selected, down targets 3, nothing
                                    // moves, and onDpadDown is not called.
                                    handled = archiveAdapter.tryMoveSelection(layoutManager, -1);
                                    if (handled) {
                                        archiveAdapter.onDpadUp.invoke();
                                    }
                                    return handled;
                                }
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                {
                                    RecyclerView.LayoutManager layoutManager = archiveAdapter.layoutManager;
                                    handled = archiveAdapter.tryMoveSelection(layoutManager, 1);
                                    if (handled) {
                                        archiveAdapter.onDpadDown.invoke();
                                    }
                                    return handled;
                                }
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                {
                                    AppLogger.logEvent("\ud83c\udfaf Archive Adapter: DPAD_LEFT pressed in adapter - calling onDpadLeft()",
                                            "/internal/message", "INTERNAL");
                                    archiveAdapter.onDpadLeft.invoke();
                                    AppLogger.logEvent("\u2705 Archive Adapter: onDpadLeft() called successfully",
                                            "/internal/message", "INTERNAL");
                                    return handled;
                                }
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                {
                                    AppLogger.logEvent("\ud83c\udfaf Archive: DPAD_RIGHT pressed - navigation to EPG History",
                                            "/internal/message", "INTERNAL");
                                    archiveAdapter.onDpadRight.invoke();
                                    return handled;
                                }
                            default:
                                break;
                        }
                    }
                    return false;
                }
            case 2:
                {
                    EpgAdapter epgAdapter = (EpgAdapter) target;
                    try {
                        AppLogger.log("\ud83d\udd0d EPG KeyListener: Received keyCode=" + keyCode + ", action=" + event.getAction());
                        // With no programmes, every key, up or down, returns false unconsumed.
                        if (epgAdapter.programs.isEmpty()) {
                            AppLogger.logEvent("\u26a0\ufe0f EPG KeyListener: Empty items - ignoring", "/internal/message",
                                    "INTERNAL");
                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    // Each arrow branch has its own catch, so a failure in a move
                                    // or a callback is logged while the key still counts as
                                    // consumed.
                                    try {
                                        RecyclerView.LayoutManager layoutManager = epgAdapter.layoutManager;
                                        if (epgAdapter.tryMoveSelection(layoutManager, -1)) {
                                            epgAdapter.titleProvider.invoke();
                                            AppLogger.logEvent("\u2705 EPG DPAD_UP: Success", "/internal/message", "INTERNAL");
                                        }
                                        return handled;
                                    } catch (Exception e) {
                                        AppLogger.log("\u274c EPG DPAD_UP: Error: " + e.getMessage());
                                        return handled;
                                    }
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    try {
                                        RecyclerView.LayoutManager layoutManager = epgAdapter.layoutManager;
                                        if (epgAdapter.tryMoveSelection(layoutManager, 1)) {
                                            epgAdapter.subtitleProvider.invoke();
                                            AppLogger.logEvent("\u2705 EPG DPAD_DOWN: Success", "/internal/message", "INTERNAL");
                                        }
                                        return handled;
                                    } catch (Exception e) {
                                        AppLogger.log("\u274c EPG DPAD_DOWN: Error: " + e.getMessage());
                                        return handled;
                                    }
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    try {
                                        // Like the date list, left runs its callback and then
                                        // breaks to return false, leaving the key for default
                                        // focus handling.
                                        epgAdapter.timeProvider.invoke();
                                        AppLogger.logEvent("\u2705 EPG DPAD_LEFT: Callback executed - NOT consuming event",
                                                "/internal/message", "INTERNAL");
                                        break;
                                    } catch (Exception e) {
                                        AppLogger.log("\u274c EPG DPAD_LEFT: Error: " + e.getMessage());
                                        break;
                                    }
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    try {
                                        epgAdapter.statusProvider.invoke();
                                        AppLogger.logEvent("\u2705 EPG DPAD_RIGHT: Success", "/internal/message", "INTERNAL");
                                        return handled;
                                    } catch (Exception e) {
                                        AppLogger.log("\u274c EPG DPAD_RIGHT: Error: " + e.getMessage());
                                        return handled;
                                    }
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Failures in this outer try, outside the per-key catches, are logged and
                        // the key is not consumed.
                        ErrorLogger.logError("\u274c EPG KeyListener: CRASH: ", e.getMessage());
                    }
                    return false;
                }
            case 3:
                {
                    PasswordDialogFragment fragment = (PasswordDialogFragment) target;
                    int initMarker = PasswordDialogFragment.INITIAL_VALUE;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int pressedKey = event.getKeyCode();
                        // Channel keys are consumed on key-down. The matching key-up is handled
                        // below.
                        if (pressedKey == KeyEvent.KEYCODE_CHANNEL_UP) {
                            fragment.getOnChannelUpListener().invoke();
                            return handled;
                        }
                        if (pressedKey == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                            fragment.getOnChannelDownListener().invoke();
                            return handled;
                        }
                    }
                    // Releasing a D-pad up/down or channel key triggers the stop listener, and the
                    // release itself is not consumed.
                    if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN)) {
                        fragment.getOnStopOnChannelListener().invoke();
                    }
                    return false;
                }
            case 4:
                {
                    SettingsDialogFragment dialog = (SettingsDialogFragment) target;
                    int initMarker = SettingsDialogFragment.INIT_MARKER;
                    // Down on the last grid row, or any up key-down, is left to default handling;
                    // with no adapter lastPosition stays -1 and matches no selected position.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        RecyclerView grid = dialog.verticalGrid;
                        RecyclerView.Adapter adapter = grid.getAdapter();
                        if (adapter != null) {
                            lastPosition = adapter.getItemCount() - 1;
                        }
                        androidx.leanback.widget.VerticalGridView gridView = dialog.verticalGrid;
                        if (gridView.getSelectedPosition() == lastPosition) {
                            return false;
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    return false;
                }
            case 5:
                {
                    Fragment fragment = (SettingsMainFragment) target;
                    int initMarker = SettingsMainFragment.INIT_MARKER;
                    // Left on key-down closes this fragment by popping the parent's back stack and
                    // is consumed. Every other key and action is passed on.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                        fragment.getParentFragmentManager().popBackStack();
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    Fragment fragment = (VodDetailsFragment) target;
                    int initMarker = VodDetailsFragment.INIT_MARKER;
                    // The left key-down pops the back stack. Every code except BACK returns true,
                    // including key-up events and keys that do nothing, so only BACK reaches
                    // default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        fragment.getParentFragmentManager().popBackStack();
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK ? false : handled;
                }
        }
    }
}
