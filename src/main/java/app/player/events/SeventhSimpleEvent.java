/*
 * Stateless player event with no equals override, so compared by identity.
 */
package app.player.events;

public final  class SeventhSimpleEvent implements PlayerEvent  {
    public static final SeventhSimpleEvent INSTANCE = new SeventhSimpleEvent();
}
