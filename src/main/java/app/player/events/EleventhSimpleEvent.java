/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final class EleventhSimpleEvent implements PlayerEvent {
    public static final EleventhSimpleEvent INSTANCE = new EleventhSimpleEvent();
}
