/*
 * Stateless player event, dispatched through its single shared INSTANCE.
 */
package app.player.events;

public final class NineteenthSimpleEvent implements PlayerEvent {
    public static final NineteenthSimpleEvent INSTANCE = new NineteenthSimpleEvent();
}
