/*
 * Stateless player event; callers use the one shared INSTANCE.
 */
package app.player.events;

public final class TwentiethSimpleEvent implements PlayerEvent {
    public static final TwentiethSimpleEvent INSTANCE = new TwentiethSimpleEvent();
}
