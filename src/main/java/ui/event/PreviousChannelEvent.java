/*
 * Field-less TvChannelEvent shared as INSTANCE; equality falls back to identity.
 */
package ui.event;

public final class PreviousChannelEvent implements TvChannelEvent {

    public static final PreviousChannelEvent INSTANCE = new PreviousChannelEvent();
}
