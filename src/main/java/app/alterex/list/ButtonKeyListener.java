/*
 * Handles key events for three kinds of views, chosen by kind: 0 for list rows, 1 for player
 * buttons, and any other value for scroll buttons. Each branch casts the three captured objects to
 * the types it expects, so every constructor call must pass them in that order and of those types.
 * All branches act only on key-down (action 0) and return whether the event was consumed.
 */
package app.alterex.list;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

import app.player.events.PlayerEvent;
import app.player.events.ShowScrollStart;

import ui.model.ShowUI;

import diagnostics.ErrorLogger;

import kotlin.jvm.functions.Function1;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonKeyListener implements View.OnKeyListener {

    // selects which of the captured key handlers this instance implements
    public final int kind;

    /**
     * What these hold depends on kind: adapter, item and holder for 0; button, IPTVPlayerView and
     * PlayerEvent for 1; button, IPTVPlayerView and ScrollDirectionType otherwise.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    public ButtonKeyListener(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;

        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                AlterexAdapter adapter = (AlterexAdapter) this.captured1;
                ShowUI movie = (ShowUI) this.captured2;
                RecyclerView.ViewHolder holder = (AlterexItemViewHolder) this.captured3;
                if (keyEvent.getAction() == 0) {
                    switch (keyCode) {
                        case 19:
                            // 19 is DPAD_UP. At row 0 the top-edge callback decides; if it returns
                            // false, the key is left for normal focus movement.
                            if (holder.getAdapterPosition() == 0 && (Boolean) adapter.onTopEdge.invoke()) {
                                return true;
                            }
                            break;
                        case 20: {
                            // 20 is DPAD_DOWN, and -1 is RecyclerView.NO_POSITION for a row
                            // without a position. With 5 items, only position 4 asks onBottomEdge.
                            int position = holder.getAdapterPosition();
                            if (position != -1 && position == adapter.getItemCount() - 1
                                    && (Boolean) adapter.onBottomEdge.invoke()) {
                                return true;
                            }
                            break;
                        }
                        case 21: {
                            // Left (21) and right (22) are consumed at any position once the
                            // adapter's callbacks have run; right passes the row's item.
                            adapter.onLeftEdge.invoke();
                            handled = true;
                            break;
                        }
                        case 22: {
                            adapter.onRightEdge.invoke(movie);
                            handled = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
                return handled;
            }
            case 1: {
                AppCompatButton button = (AppCompatButton) this.captured1;
                IPTVPlayerView iptvPlayerView = (IPTVPlayerView) this.captured2;
                PlayerEvent event = (PlayerEvent) this.captured3;
                // Unlike the other branches, this one tolerates a null event.
                if (keyEvent != null && keyEvent.getAction() == 0) {
                    AppLogger.log("\ud83d\udd0d Button: " + button.getClass().getSimpleName() + " received keyCode="
                            + keyCode);
                    // 19, 20, 166 and 167 are DPAD_UP, DPAD_DOWN, CHANNEL_UP and CHANNEL_DOWN.
                    // These keys, and the digits 7 to 16 (KEYCODE_0 to KEYCODE_9), are forwarded
                    // to the player view so they still reach it while the button has focus.
                    if (keyCode != 19 && keyCode != 20 && keyCode != 166 && keyCode != 167) {
                        if (7 <= keyCode && keyCode < 17) {
                            AppLogger.log("\ud83d\udea8 Button: DIGIT event REDIRECTED to IPTVPlayerView - keyCode="
                                    + keyCode);
                            iptvPlayerView.onKeyDown(keyCode, keyEvent);
                        } else {
                            // Only DPAD_CENTER (23) and ENTER (66) fire the button's event; any
                            // other key returns false.
                            if (keyCode != 23 && keyCode != 66) {
                                DiagnosticsLogger.logWithCode("\ud83d\udd0d Button: Ignoring keyCode=", keyCode);
                                return handled;
                            }
                            if (keyEvent.getAction() != 0) {
                                return handled;
                            }
                            AppLogger.log("\ud83c\udfaf Button KEY pressed - ".concat(button.getClass().getSimpleName()));
                            // onEvent gets the first chance, and onPlayerEvent runs only when
                            // there is no onEvent or onEvent returns false.
                            Function1 interceptor = iptvPlayerView.onEvent;
                            if (interceptor != null) {
                                handled = (Boolean) interceptor.invoke(event);
                            }
                            if (!handled) {
                                Function1 listener = iptvPlayerView.onPlayerEvent;
                                if (listener != null) {
                                    listener.invoke(event);
                                }
                            }
                            ErrorLogger.logWithFlag("\ud83c\udfaf Key event invoked successfully! Handled: ", handled);
                        }
                    } else {
                        AppLogger.log("\ud83d\udea8 Button: DPAD/CHANNEL event REDIRECTED to IPTVPlayerView - keyCode="
                                + keyCode);
                        iptvPlayerView.onKeyDown(keyCode, keyEvent);
                    }
                    // Every forwarded or dispatched key is reported as consumed, whatever the
                    // callbacks returned.
                    handled = true;
                }
                return handled;
            }
            default: {
                AppCompatButton button = (AppCompatButton) this.captured1;
                IPTVPlayerView iptvPlayerView = (IPTVPlayerView) this.captured2;
                ScrollDirectionType scrollDirectionType = (ScrollDirectionType) this.captured3;
                // Only a center or enter press starts a scroll.
                if (keyEvent.getAction() == 0 && (keyCode == 23 || keyCode == 66)) {
                    AppLogger.log("\ud83c\udfaf Scroll button KEY pressed - ".concat(button.getClass().getSimpleName()));
                    Function1 interceptor = iptvPlayerView.onEvent;
                    // Same dispatch order as kind 1, with a fresh ShowScrollStart built for each
                    // callback.
                    if (interceptor == null || !(Boolean) interceptor.invoke(new ShowScrollStart(scrollDirectionType))) {
                        Function1 listener = iptvPlayerView.onPlayerEvent;
                        if (listener != null) {
                            listener.invoke(new ShowScrollStart(scrollDirectionType));
                        }
                    }
                    AppLogger.log("\ud83c\udfaf ShowScrollStart invoked! Direction: " + scrollDirectionType
                            + " (\u043d\u0430\u043a\u043e\u043f\u043b\u0435\u043d\u0438\u0435 +1:00)");
                    // Runs after the dispatch on every press, whether or not a callback handled
                    // the event.
                    iptvPlayerView.scheduleScrollEnd(scrollDirectionType);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
