/*
 * Holds the archive screen's channel, date list, EPG entries and selection indices, and toUiState
 * turns them into a TvChannelShowArchiveSelectUiState. Each EPG entry becomes a TvChannelTvShowDTO
 * with a flag computed from the current time and whether an archive URL exists. Each date becomes
 * a labelled TvChannelShowArchiveDateDto, with the one equal to selectedDate marked. selectedDate
 * and currentShow are computed once at construction, so an out-of-range index gives null rather
 * than an exception.
 */
package app.tvchannel.archive

import app.time.TimeFormatter
import app.tv.model.TvChannelShowArchiveDateDto
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import epg.serializer.TvChannelTvShowDTO
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import model.channel.CurrentPlayingChannel

data class TvChannelShowArchiveSelect_Data_State(
    val currentDate: LocalDate,
    val epgForDate: List<TvShowDTO>,
    val dateList: List<LocalDate>,
    val selectedEpgIndex: Int?,
    val selectedDateIndex: Int,
    val archiveUrl: String?,
    val channelId: Int,
    val channelName: String,
    val currentChannel: CurrentPlayingChannel?,
    val isAgeDialogVisible: Boolean,
    val isViewModelAlive: Boolean
) {
    val selectedDate: LocalDate? = dateList.getOrNull(selectedDateIndex)

    /**
     * A null selectedEpgIndex is mapped to -1, which getOrNull turns into a null currentShow.
     */
    val currentShow: TvShowDTO? = epgForDate.getOrNull(
        selectedEpgIndex ?: -1
    )

    fun toUiState(): TvChannelShowArchiveSelectUiState {

        val channelList = ArrayList<TvChannelTvShowDTO>(epgForDate.size).apply {

            epgForDate.forEach { tvShowDTO ->

                val now = System.currentTimeMillis() / 1000

                // until excludes the end, so a show spanning 100 to 200 is not current at now =
                // 200.
                val isCurrent = now in tvShowDTO.startTimeShift until tvShowDTO.endTimeShift

                // Either the state's own archiveUrl or the playing channel's archiveUrl counts; a
                // null channel counts as no URL.
                val hasUrl = !archiveUrl.isNullOrEmpty() || currentChannel?.archiveUrl?.isNotEmpty() ?: false

                // Reduces to hasUrl and (isCurrent or endTimeShift <= now). With a URL, a show
                // from 100 to 200 gives true at now = 150 or 250 and false at now = 50.
                val isLive = isCurrent && hasUrl || (!isCurrent || hasUrl) && tvShowDTO.endTimeShift <= now && hasUrl

                val rawModel = tvShowDTO

                add(
                    TvChannelTvShowDTO(
                        /* time = */ TimeFormatter.formatTime(rawModel.startTimeShift),
                        /* isRecorded = */ isLive,
                        /* showName = */ rawModel.title,
                        /* isPlaying = */ rawModel.isRecorded,
                        /* startTimeShift = */ rawModel.startTimeShift,
                        /* value = */ rawModel.endTimeShift,
                        /* showDescription = */ rawModel.info
                    )
                )
            }
        }

        val dateList = ArrayList<TvChannelShowArchiveDateDto>(dateList.size).apply {

            dateList.forEach { date ->
                var dayOfWeek = date.dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru", "RU"))
                // Guards first() against an empty display name; only the first letter is
                // title-cased and the rest is kept.
                if (dayOfWeek.isNotEmpty()) {
                    dayOfWeek = dayOfWeek.first().let {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    } + dayOfWeek.substring(1)
                }

                // For the fifth of March this gives the weekday name, then " - 05.03".
                val formattedTime = "$dayOfWeek - ${date.format(DateTimeFormatter.ofPattern("dd.MM"))}"

                add(
                    TvChannelShowArchiveDateDto(
                        /* value = */ formattedTime,
                        /* isSelected = */ date == selectedDate
                    )
                )
            }
        }

        // With no selected show the description is an empty string.
        return TvChannelShowArchiveSelectUiState(
            /* currentDate = */ currentDate,
            /* channelList = */ channelList,
            /* dateList = */ dateList,
            /* dateIndex = */ selectedDateIndex,
            /* showIndex = */ selectedEpgIndex,
            /* description = */ currentShow?.info ?: "",
            /* isAgeDialogVisible = */ isAgeDialogVisible
        )
    }
}
