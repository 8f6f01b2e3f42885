/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class SecondSimpleEvent implements PlayerEvent {
    public static final SecondSimpleEvent INSTANCE  = new SecondSimpleEvent();
}
