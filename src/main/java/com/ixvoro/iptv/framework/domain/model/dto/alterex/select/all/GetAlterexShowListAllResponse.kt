/*
 * Serializable response holding a data list of AlterexShowDTO_Num2 items, imported under the alias
 * AlterexShowDTO, plus a non-null links object and a non-null meta object.
 */
package com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all

import androidx.annotation.Keep
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowDTO_Num2 as AlterexShowDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.AlterexShowMetaDTO
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GetAlterexShowListAllResponse(
    val data : List<AlterexShowDTO>,
    val links : AlterexShowListAllLinksDTO,
    val meta: AlterexShowMetaDTO,
    )
