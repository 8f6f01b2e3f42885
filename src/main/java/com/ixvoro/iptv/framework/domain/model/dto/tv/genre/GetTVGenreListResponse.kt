/*
 * Models a genre-list response: a data array of GenreDTO plus optional metadata decoded by its own
 * serializer.
 */
package com.ixvoro.iptv.framework.domain.model.dto.tv.genre

import androidx.annotation.Keep

import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO

import genre.TvGenreMeta
import genre.TvGenreMetaSerializer

import kotlinx.serialization.Serializable

/**
 * A body without data fails to decode, while a missing meta just leaves it null.
 */
@Keep
@Serializable
data class GetTVGenreListResponse(
    val data: List<GenreDTO>,
    @Serializable(with = TvGenreMetaSerializer::class) val meta: TvGenreMeta? = null
)
