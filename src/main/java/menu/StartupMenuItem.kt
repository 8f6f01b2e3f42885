package menu

import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType

/**
 * One item of the main menu row; the three genre items carry their submenu's genres. The id is the
 * type's ordinal, which openSubmenu and the submenu adapters take.
 */
data class StartupMenuItem(
    @JvmField val type: StartupMenuItemType,
    @JvmField val genres: List<GenreItem> = emptyList()
) {
    /**
     * Reordering StartupMenuItemType changes every id, so ids are not stable across such edits.
     */
    @JvmField
    val id: Int = type.ordinal
}
