/*
 * Stateless back-press event sent by the time-bar key handler, shared as INSTANCE.
 */
package app.player.events;

public final class OnBackPress implements PlayerEvent {
    public static final OnBackPress INSTANCE = new OnBackPress();
}
