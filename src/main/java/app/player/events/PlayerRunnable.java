/*
 * Runnable whose mode picks one of four tasks on the player view. Mode 0 delegates to
 * IPTVPlayerView.checkToolbarFocus. Mode 1 sends ShowScrollEnd, trying onEvent first and
 * onPlayerEvent only if onEvent is absent or returns false, then clears the view's
 * scrollEndRunnable. Mode 2 and every other mode only log whether the view has focus and which
 * descendant holds it.
 */
package app.player.events;

import android.view.View;

import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

import kotlin.jvm.functions.Function1;
import logging.AppLogger;

public final class PlayerRunnable implements Runnable {
    public final int mode;
    public final IPTVPlayerView playerView;

    public PlayerRunnable(IPTVPlayerView playerView, int mode) {
        this.mode = mode;
        this.playerView = playerView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                IPTVPlayerView.checkToolbarFocus(playerView);
                break;
            case 1:
                IPTVPlayerView target = playerView;
                AppLogger.logMessage("\u23F0 IPTVPlayerView: Auto-triggering ShowScrollEnd after 800ms delay", "/internal/message", "INTERNAL");
                Function1 interceptor = target.onEvent;
                // Each callback gets a fresh ShowScrollEnd, which is harmless because all
                // instances are equal under its equals.
                if (interceptor == null || !((Boolean) interceptor.invoke(new ShowScrollEnd())).booleanValue()) {
                    Function1 listener = target.onPlayerEvent;
                    if (listener != null) {
                        listener.invoke(new ShowScrollEnd());
                    }
                }
                AppLogger.logMessage("\u2705 ShowScrollEnd invoked! (auto-completion)", "/internal/message", "INTERNAL");
                // This is cleared only after both callbacks have run, marking that this pending
                // scroll end has fired.
                target.scrollEndRunnable = null;
                break;
            case 2:
                IPTVPlayerView movieView = playerView;
                boolean hasFocus = movieView.hasFocus();
                View focusedChild = movieView.findFocus();
                // findFocus returns null when nothing inside the view has focus, and the log then
                // shows null.
                AppLogger.log("\uD83D\uDD0D AlterexMoviePlayerFragment: Focus status - hasFocus: " + hasFocus + ", focusedView: " + (focusedChild != null ? focusedChild.getClass().getSimpleName() : null));
                break;
            default:
                IPTVPlayerView seriesView = playerView;
                boolean seriesHasFocus = seriesView.hasFocus();
                View seriesFocusedChild = seriesView.findFocus();
                AppLogger.log("\uD83D\uDD0D AlterexElviTorFragment: Focus status - hasFocus: " + seriesHasFocus + ", focusedView: " + (seriesFocusedChild != null ? seriesFocusedChild.getClass().getSimpleName() : null));
                break;
        }
    }

}
