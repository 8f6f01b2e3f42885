/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class EighthSimpleEvent implements PlayerEvent {
    public static final EighthSimpleEvent INSTANCE = new EighthSimpleEvent();
}
