/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final class TenthSimpleEvent implements PlayerEvent {
    public static final TenthSimpleEvent INSTANCE = new TenthSimpleEvent();
}
