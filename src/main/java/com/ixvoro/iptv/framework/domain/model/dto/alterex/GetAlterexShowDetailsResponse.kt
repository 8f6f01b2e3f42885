/*
 * Models a show-details response whose single top-level data key holds an AlterexShowDetailsDTO.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex

import androidx.annotation.Keep

import com.ixvoro.iptv.framework.domain.model.dto.alterex.details.AlterexShowDetailsDTO

import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class GetAlterexShowDetailsResponse(
    val data: AlterexShowDetailsDTO
)
