package app.player.events;

import android.view.KeyEvent;

/**
 * Marker for everything the player view reports to its host: keys, toolbar buttons and scrolls.
 */
public interface PlayerEvent {

    /** A key went down on the player view. */
    final class KeyDown implements PlayerEvent {
        /**
         * The raw event travels with the code, so handlers can read its repeat count and flags.
         */
        public final int keyCode;
        public final KeyEvent event;

        public KeyDown(int keyCode, KeyEvent event) {
            this.keyCode = keyCode;
            this.event = event;
        }
    }

    /** A key went up on the player view. */
    final class KeyUp implements PlayerEvent {
        public final int keyCode;
        public final KeyEvent event;

        public KeyUp(int keyCode, KeyEvent event) {
            this.keyCode = keyCode;
            this.event = event;
        }
    }

    /** A remote media control paused playback. */
    final class PlayerPause implements PlayerEvent {
        /**
         * One shared instance, so handlers can compare by identity.
         */
        public static final PlayerPause INSTANCE = new PlayerPause();
    }

    /** A remote media control resumed playback. */
    final class PlayerPlay implements PlayerEvent {
        /**
         * One shared instance, so handlers can compare by identity.
         */
        public static final PlayerPlay INSTANCE = new PlayerPlay();
    }
}
