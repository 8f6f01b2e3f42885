/*
 * Routes remote-control keys to the player view. Mode 0 forwards every key to the view's onKeyDown
 * and returns its result. Any other mode handles time-bar keys. On key down, vertical D-pad,
 * channel and digit keys go to onKeyDown and are consumed, left and right start a scroll through
 * ShowScrollStart, and back sends OnBackPress. On key up, releasing left or right sends
 * ShowScrollEnd. Back tries onEvent before onPlayerEvent, while scroll events go straight to
 * onPlayerEvent.
 */
package app.player.events;

import android.view.KeyEvent;
import android.view.View;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

import diagnostics.DiagnosticsLogger;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;

public final class KeyEventListener implements View.OnKeyListener {

    /**
     * 0 forwards everything to the view; any other value selects the time-bar handling.
     */
    public final int mode;
    public final IPTVPlayerView playerView;

    public KeyEventListener(IPTVPlayerView playerView, int mode) {
        this.mode = mode;
        this.playerView = playerView;
    }

    @Override
    public boolean onKey(View v, final int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                AppLogger.log("\uD83D\uDEA8 ExoPlayerView: Intercepted keyCode=" + keyCode + " - BLOCKING and redirecting to IPTVPlayerView");
                // The view's return value becomes this listener's result, so the key counts as
                // consumed only when onKeyDown reports it handled.
                return playerView.onKeyDown(keyCode, event);
            default:
                boolean isEventHandled;
                AppLogger.log("\uD83D\uDD0D TimeBar: received keyCode=" + keyCode + ", action=" + event.getAction());
                int action = event.getAction();
                switch (action) {
                    case KeyEvent.ACTION_DOWN:
                        // Key codes 19 and 20 are KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN. The
                        // onKeyDown result is ignored here, and the key is always reported as
                        // consumed.
                        if (keyCode >= 19 & keyCode <= 20 || keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                            AppLogger.log("\uD83D\uDEA8 TimeBar: DPAD/CHANNEL event REDIRECTED to IPTVPlayerView - keyCode=" + keyCode);
                            playerView.onKeyDown(keyCode, event);
                            return true;
                        }
                        // Key codes 7 through 16 are KEYCODE_0 through KEYCODE_9. For example,
                        // pressing 5 gives code 12, which is handed to the view.
                        if (keyCode >= 7 & keyCode <= 16) {
                            AppLogger.log("\uD83D\uDEA8 TimeBar: DIGIT event REDIRECTED to IPTVPlayerView - keyCode=" + keyCode);
                            playerView.onKeyDown(keyCode, event);
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            AppLogger.logMessage("\uD83C\uDFAE TimeBar RIGHT pressed - start scroll", "/internal/message", "INTERNAL");
                            Function1 listener = playerView.onPlayerEvent;
                            if (listener != null) {
                                listener.invoke(new ShowScrollStart(ScrollDirectionType.SCROLL_FORWARD));
                            }
                            isEventHandled = true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            AppLogger.logMessage("\uD83C\uDFAE TimeBar LEFT pressed - start scroll", "/internal/message", "INTERNAL");
                            Function1 listener = playerView.onPlayerEvent;
                            if (listener != null) {
                                listener.invoke(new ShowScrollStart(ScrollDirectionType.SCROLL_BACK));
                            }
                            isEventHandled = true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            AppLogger.logMessage("\uD83C\uDFAE TimeBar BACK pressed", "/internal/message", "INTERNAL");
                            Function1 interceptor = playerView.onEvent;
                            OnBackPress backEvent = OnBackPress.INSTANCE;
                            // Short-circuit: with no interceptor the event goes to onPlayerEvent;
                            // with one, it goes there only when the interceptor returns false.
                            if (interceptor == null || !(Boolean) interceptor.invoke(backEvent)) {
                                Function1 listener = playerView.onPlayerEvent;
                                if (listener != null) {
                                    listener.invoke(backEvent);
                                }
                            }
                            isEventHandled = true;
                        } else {
                            // Other keys return false so the framework can pass them on to other
                            // handlers.
                            DiagnosticsLogger.logWithValue("\uD83D\uDD0D TimeBar: Ignoring keyCode=", keyCode);
                            isEventHandled = false;
                        }
                        return isEventHandled;
                    case KeyEvent.ACTION_UP:
                        // Releasing either horizontal key ends the scroll; ShowScrollEnd carries
                        // no direction, so one event covers both keys.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            AppLogger.logMessage("\uD83C\uDFAE TimeBar LEFT/RIGHT released - scroll end", "/internal/message", "INTERNAL");
                            Function1 listener = playerView.onPlayerEvent;
                            if (listener != null) {
                                listener.invoke(new ShowScrollEnd());
                            }
                            return true;
                        }
                        // Releasing any other key is not consumed.
                        return false;
                    // Other key actions, such as ACTION_MULTIPLE, are also not consumed.
                    default:
                        return false;
                }
        }
    }
}
