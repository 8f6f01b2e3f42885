package com.ixvoro.iptv.framework.domain.model.dto.personal_accout

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Account data shown in the personal account dialog. The first six fields are required; the rest
 * may be absent.
 */
@Serializable
@Keep
data class GetPersonalAccountInfoResponse(
    @SerialName("personal_account") val personalAccount: Int?,
    val balance: Double?,
    @SerialName("expiry_date") val expiryDate: String?,
    @SerialName("number_additional_accounts") val numberAdditionalAccounts: Int?,
    val active: Boolean?,
    val tariff: PersonalAccountTariffDTO?,
    val telegram: String? = null,
    val username: String? = null,
    val email: String? = null,
    val userId: Long? = null,
    val registrationDate: String? = null,
    val deviceLimit: Int? = null,
    val transactions: List<TransactionDTO>? = null
)
