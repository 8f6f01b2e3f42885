/*
 * Turns a button click into a player event that is delivered through the player view's two
 * callbacks. The constructor used sets mode. Mode 0 sends a stored PlayerEvent. Mode 1 builds a
 * ShowScrollStart for a stored direction and then asks the view to schedule the scroll end. In
 * both modes the view's onEvent callback is tried first, and onPlayerEvent receives the event only
 * when onEvent is absent or returns false.
 */
package app.player.events;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;

import kotlin.jvm.functions.Function1;
import logging.AppLogger;
import diagnostics.ErrorLogger;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Set to 0 or 1 by the constructor, and never changed afterwards; onClick uses it to choose
     * its branch and decide how to cast payload.
     */
    public final int mode;

    // Common fields
    public final AppCompatButton button;
    public final IPTVPlayerView playerView;

    // PlayerEvent (mode 0) or ScrollDirectionType (mode 1)
    public final Object payload;

    // Constructor for PlayerEvent
    public ButtonClickListener(AppCompatButton button, PlayerEvent event, IPTVPlayerView playerView) {
        this.mode = 0;
        this.button = button;
        this.payload = event;
        this.playerView = playerView;
    }

    // Constructor for ScrollDirectionType
    public ButtonClickListener(AppCompatButton button, IPTVPlayerView playerView, ScrollDirectionType direction) {
        this.mode = 1;
        this.button = button;
        this.playerView = playerView;
        this.payload = direction;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                PlayerEvent event = (PlayerEvent) payload;
                AppLogger.log("\uD83C\uDFAF Button clicked - " + button.getClass().getSimpleName());
                AppLogger.log("\uD83C\uDFAF Invoking event - " + event.getClass().getSimpleName());
                boolean isInterceptEvent = false;
                Function1 interceptor = playerView.onEvent;
                if (interceptor != null) {
                    // The interceptor's result is cast to Boolean and unboxed; true means it
                    // handled the event, so onPlayerEvent is skipped.
                    isInterceptEvent = (Boolean) interceptor.invoke(event);
                }
                if (!isInterceptEvent) {
                    Function1 listener = playerView.onPlayerEvent;
                    if (listener != null) {
                        listener.invoke(event);
                    }
                }
                ErrorLogger.logWithValue("\uD83C\uDFAF Event invoked successfully! Handled: ", isInterceptEvent);
                break;
            case 1:
                ScrollDirectionType direction = (ScrollDirectionType) payload;
                AppLogger.log("\uD83C\uDFAF Scroll button CLICK - " + button.getClass().getSimpleName());
                boolean handled = false;
                Function1 interceptorScroll = playerView.onEvent;
                if (interceptorScroll != null) {
                    // Each callback gets its own ShowScrollStart, but ShowScrollStart compares by
                    // direction, so both objects are equal.
                    handled = (Boolean) interceptorScroll.invoke(new ShowScrollStart(direction));
                }
                if (!handled) {
                    Function1 listener = playerView.onPlayerEvent;
                    if (listener != null) {
                        listener.invoke(new ShowScrollStart(direction));
                    }
                }
                AppLogger.log("\uD83C\uDFAF ShowScrollStart invoked! Direction: " + direction + " (начато накопление" + " +1:00)");
                // This runs whether or not the interceptor handled the start, so every scroll
                // click asks the view to schedule an end.
                playerView.scheduleScrollEnd(direction);
                break;
        }
    }
}
