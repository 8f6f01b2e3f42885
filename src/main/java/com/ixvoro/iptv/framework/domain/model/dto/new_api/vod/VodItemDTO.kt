package com.ixvoro.iptv.framework.domain.model.dto.new_api.vod

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

// Элемент VOD (фильм или сериал)
@Serializable
@Keep
data class VodItemDTO(
    val id: Int,
    val title: String = "",
    val original_title: String = "",
    val description: String = "",
    val year: Int,
    val country: String = "",
    val duration_min: Int = 0,
    val category_id: Int,
    val is_series: Boolean,
    val episodes_count: Int? = null,
    val episodes: List<Int>? = null,
    val artwork: VodArtworkDTO,
    val genres: List<VodGenreDTO>? = null,
    val cat_genre_ids: List<Int>? = null,
    val people: VodPeopleDTO? = null,
    val ratings: VodRatingsDTO? = null,
    val qualities: VodQualitiesDTO,
    val stream: VodStreamDTO,
    val flags: VodFlagsDTO,
    val added_at: String,
    val today: Boolean,
)
