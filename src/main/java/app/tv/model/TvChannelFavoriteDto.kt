package app.tv.model

import archive.ChannelArchiveInfo

/**
 * A channel as the app keeps it in ChannelStore, with its favourite flag (1 = favourite).
 */
data class TvChannelFavoriteDto(
    @JvmField val id: Int?,
    @JvmField val number: Int?,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val logo: String?,
    @JvmField val age: String?,
    @JvmField val adult: Int?,
    @JvmField val url: String?,
    @JvmField val genres: List<TvChannelTitle>?,
    @JvmField val archive: ChannelArchiveInfo?,
    @JvmField val favorite: Int?
)
