package entity

/**
 * Playback progress stored inside a movies row (columns memorize_*): season and episode are null
 * for a film, viewedTime is the position in milliseconds.
 */
data class MemorizeProgress(
    @JvmField val memorizeId: Int,
    @JvmField val season: Int?,
    @JvmField val episode: Int?,
    @JvmField val viewedTime: Long
)
