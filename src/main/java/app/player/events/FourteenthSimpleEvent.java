/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class FourteenthSimpleEvent implements PlayerEvent {
    public static final FourteenthSimpleEvent INSTANCE = new FourteenthSimpleEvent();
}
