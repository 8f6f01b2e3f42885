/*
 * Immutable holder for a single channel id, set once at construction.
 */
package app.channels;

public final class ChannelFavouriteRequest {
    public final int channelId;

    public ChannelFavouriteRequest(int channelId) {
        this.channelId = channelId;
    }
}
