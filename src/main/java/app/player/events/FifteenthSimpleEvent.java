/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class FifteenthSimpleEvent implements PlayerEvent {
    public static final FifteenthSimpleEvent INSTANCE  = new FifteenthSimpleEvent();
}
