package app.tv.model

/**
 * The channel the live player is playing, as its screen shows it: number, title, archive link and
 * favourite flag. The no-argument form is the empty channel shown before the first load.
 */
data class TvChannelPlayingDto(
    @JvmField val channelNumber: Int = 0,
    @JvmField val channelId: Int = 0,
    @JvmField val channelTittle: String = "",
    @JvmField val currentShowTitle: String = "",
    @JvmField val archiveUrl: String? = null,
    @JvmField val isChannelFavourite: Boolean = false,
    @JvmField val isAdult: Boolean = false,
) {
    /** A channel has an archive when it has an archive link. */
    @JvmField
    val hasArchive: Boolean = !archiveUrl.isNullOrEmpty()
}
