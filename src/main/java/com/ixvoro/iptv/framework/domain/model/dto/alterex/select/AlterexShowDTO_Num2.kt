/*
 * Carries one show's catalogue fields, decoded by kotlinx.serialization.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.select

import androidx.annotation.Keep
import com.ixvoro.iptv.framework.domain.model.dto.common.GenreDTO
import kotlinx.serialization.Serializable

/**
 * Only the last three properties default to null, so those keys may be absent from the input;
 * genres may hold null but has no default.
 */
@Serializable
@Keep
data class AlterexShowDTO_Num2(
    val id: Int,
    val name: String,
    val added: Int,
    val poster: String,
    val time: Int,
    val year: Int,
    val rating: Double,
    val country: String,
    val age: String,
    val adult: Int,
    val director: String,
    val genres: List<GenreDTO>?,
    val ratingMPA: String,
    val category: String,
    val streamUrl: String? = null,
    val originalId: String? = null,
    val description: String? = null
)
