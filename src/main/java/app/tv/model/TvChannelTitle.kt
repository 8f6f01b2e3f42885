package app.tv.model

/**
 * A genre of a channel.
 */
data class TvChannelTitle(
    @JvmField val id: Int?,
    @JvmField val title: String,
    @JvmField val count: Int
)
