/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class SeventeenthSimpleEvent implements PlayerEvent {
    public static final SeventeenthSimpleEvent INSTANCE  = new SeventeenthSimpleEvent();
}
