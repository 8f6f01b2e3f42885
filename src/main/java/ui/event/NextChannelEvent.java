/*
 * Field-less TvChannelEvent shared as INSTANCE; equality is by identity, because equals is not
 * overridden.
 */
package ui.event;

public final class NextChannelEvent implements TvChannelEvent {

    public static final NextChannelEvent INSTANCE = new NextChannelEvent();
}
