/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final class NinthSimpleEvent implements PlayerEvent {
    public static final NinthSimpleEvent INSTANCE = new NinthSimpleEvent();
}
