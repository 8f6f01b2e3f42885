/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class SixthSimpleEvent implements PlayerEvent {
    public static final SixthSimpleEvent INSTANCE  = new SixthSimpleEvent();
}
