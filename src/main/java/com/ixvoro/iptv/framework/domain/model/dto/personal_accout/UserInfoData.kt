/*
 * Holds a user's account details, with their transaction history nested as TransactionDTO entries.
 */
package com.ixvoro.iptv.framework.domain.model.dto.personal_accout

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON decodes as
 * null instead of failing; snake_case keys map through SerialName.
 */
@Serializable
@Keep
data class UserInfoData(
    val telegram: String? = null,
    val balance: Double? = null,
    val subscription: String? = null,
    val blocked: Boolean? = null,
    @SerialName("subscription_expires") val subscriptionExpires: String? = null,
    val username: String? = null,
    val email: String? = null,
    @SerialName("user_id") val userId: Long? = null,
    @SerialName("registration_date") val registrationDate: String? = null,
    @SerialName("device_limit") val deviceLimit: Int? = null,
    val transactions: List<TransactionDTO>? = null
)
