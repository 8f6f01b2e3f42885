package sorting

import app.tv.model.TvChannelsOrderedDto
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO

/**
 * Comparators by kind: 1 orders TvShowDTO by start time, 2 orders channels by title, 3 by number,
 * 10 orders the main menu's TV genres (GenreDTO) by title.
 */
class ChannelSortComparator(private val kind: Int) : Comparator<Any?> {
    /**
     * The kind must match the list's element type, or the cast throws ClassCastException;
     * compareValues orders null first.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> compareValues((a as TvShowDTO).startTimeShift, (b as TvShowDTO).startTimeShift)
        2 -> compareValues((a as TvChannelsOrderedDto).entity.title, (b as TvChannelsOrderedDto).entity.title)
        10 -> compareValues((a as GenreDTO).title, (b as GenreDTO).title)
        else -> compareValues((a as TvChannelsOrderedDto).entity.number, (b as TvChannelsOrderedDto).entity.number)
    }
}
