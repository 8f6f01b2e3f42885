/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class ThirteenthSimpleEvent implements PlayerEvent {
    public static final ThirteenthSimpleEvent INSTANCE = new ThirteenthSimpleEvent();
}
