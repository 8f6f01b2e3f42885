package app.tv.ui

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1

/**
 * Navigation target to the series player: the series, the episode's play URL and its season and
 * episode numbers.
 */
data class EpisodeSelected(
    val movie: AlterexShowDTO_Num1,
    val url: String,
    val seasonNumber: Int,
    val episodeNumber: Int
)
