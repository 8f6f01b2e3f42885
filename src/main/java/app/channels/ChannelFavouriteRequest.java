package app.channels;

/**
 * Wraps a single int value and holds nothing else.
 */
public final class ChannelFavouriteRequest {
    public final int value;

    public ChannelFavouriteRequest(int value) {
        this.value = value;
    }
}
