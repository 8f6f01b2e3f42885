package archive

/**
 * Archive (catch-up) block of a channel: start and end are the min/max timeshift, url is the
 * archive URL template (with `${start}`/`${duration}`).
 */
data class ChannelArchiveInfo(
    @JvmField val canPlay: Int,
    @JvmField val start: Long?,
    @JvmField val end: Long?,
    @JvmField val url: String?
) {
    /**
     * Both getters return url unchanged; they are two names for it.
     */
    val archiveUrl: String? get() = url
    val urlTemplate: String? get() = url
}
