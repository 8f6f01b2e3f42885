/*
 * Describes one show season, carrying its episodes as SeasonEpisodeDTO entries.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.details

import androidx.annotation.Keep
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import app.alterex.seasonepisode.SeasonEpisodeDTO

@Keep
@Serializable
data class AlterexShowDetailsSeasonDTO(
    val id: Int,
    val number: Int,
    val name: String,
    val originalName: String,
    val seriesCount: Int,
    val series: List<@Contextual SeasonEpisodeDTO>
)
