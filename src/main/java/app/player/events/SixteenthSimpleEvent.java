/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class SixteenthSimpleEvent implements PlayerEvent {
    public static final SixteenthSimpleEvent INSTANCE = new SixteenthSimpleEvent();
}
