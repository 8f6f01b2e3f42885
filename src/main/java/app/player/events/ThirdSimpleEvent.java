/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class ThirdSimpleEvent implements PlayerEvent {
    public static final ThirdSimpleEvent INSTANCE = new ThirdSimpleEvent();
}
