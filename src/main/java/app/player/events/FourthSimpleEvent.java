/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class FourthSimpleEvent implements PlayerEvent {
    public static final FourthSimpleEvent INSTANCE = new FourthSimpleEvent();
}
