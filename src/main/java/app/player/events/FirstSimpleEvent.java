/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final class FirstSimpleEvent implements PlayerEvent {
    public static final FirstSimpleEvent INSTANCE = new FirstSimpleEvent();
}
