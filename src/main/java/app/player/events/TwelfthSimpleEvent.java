/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final class TwelfthSimpleEvent implements PlayerEvent {
    public static final TwelfthSimpleEvent INSTANCE = new TwelfthSimpleEvent();
}
