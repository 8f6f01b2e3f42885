/*
 * Describes one show's details as decoded from JSON by kotlinx.serialization, with genres, seasons
 * and files nested as their own serializable objects.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.details

import androidx.annotation.Keep
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding expects every key to be present; the three lists may
 * still be JSON null.
 */
@Keep
@Serializable
data class AlterexShowDetailsDTO(
    val id: Int,
    val name: String,
    val originalName: String,
    val description: String,
    val poster: String,
    val time: Int,
    val age: String,
    val ratingMPA: String,
    val year: Int,
    val director: String,
    val actors: String,
    val rating: Float,
    val country: String,
    val category: String,
    val adult: Int,
    val added: Int,
    val srvid: Int,
    val genres: List<GenreDTO>?,
    val seasons: List<AlterexShowDetailsSeasonDTO>?,
    val files: List<AlterexShowDetailsFileDTO>?
)
