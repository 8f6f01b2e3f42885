package com.ixvoro.iptv.framework.domain.model.dto.personal_accout

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a payload omitting any key still decodes;
 * callers must handle null for each, including an absent transactions list.
 */
@Serializable
@Keep
data class UserInfoData(
    val telegram: String? = null,
    val balance: Double? = null,
    val subscription: String? = null,
    val blocked: Boolean? = null,
    val subscriptionExpires: String? = null,
    val username: String? = null,
    val email: String? = null,
    val userId: Long? = null,
    val registrationDate: String? = null,
    val deviceLimit: Int? = null,
    val transactions: List<TransactionDTO>? = null
)
