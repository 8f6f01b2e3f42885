/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class EighteenthSimpleEvent implements PlayerEvent {
    public static final EighteenthSimpleEvent INSTANCE = new EighteenthSimpleEvent();
}
