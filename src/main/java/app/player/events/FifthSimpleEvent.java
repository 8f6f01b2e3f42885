/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class FifthSimpleEvent implements PlayerEvent {
    public static final FifthSimpleEvent INSTANCE = new FifthSimpleEvent();
}
