/*
 * Describes one account transaction decoded with kotlinx.serialization; JSON lacking type, amount
 * or date fails to decode, other fields become null.
 */
package com.ixvoro.iptv.framework.domain.model.dto.personal_accout

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TransactionDTO(
    val type: String,
    val method: String? = null,
    val amount: Double,
    val date: String,
    val description: String? = null,
    @SerialName("from_user") val fromUser: String? = null
)
