/*
 * Serializable response shaped like GetAlterexShowListAllResponse, with data and meta but no
 * links.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.select.by_genre

import androidx.annotation.Keep
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2 as AlterexShowDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails unless both keys are present.
 */
@Keep
@Serializable
data class GetAlterexShowListByGenreResponse(
    val data : List<AlterexShowDTO>,
    val meta: AlterexShowMetaDTO
    )
