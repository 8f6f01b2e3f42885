package app.tv.model

/**
 * A row of the archive date list: the formatted day and whether it is the chosen one.
 */
data class TvChannelShowArchiveDateDto(
    @JvmField val date: String,
    @JvmField val isCurrent: Boolean
)
