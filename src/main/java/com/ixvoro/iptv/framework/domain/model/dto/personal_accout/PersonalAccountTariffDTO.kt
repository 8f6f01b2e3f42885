/*
 * The tariff block of the account info, read by kotlinx.serialization. Every field defaults to
 * null, so a missing key decodes as null, and the three price fields read snake_case keys.
 */
package com.ixvoro.iptv.framework.domain.model.dto.personal_accout

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops shrinking from renaming or removing the class and its fields.
 */
@Serializable
@Keep
data class PersonalAccountTariffDTO(
    val id: Int? = null,
    val name: String? = null,
    val period: String? = null,
    val currency: Double? = null,
    @SerialName("base_price") val basePrice: Double? = null,
    @SerialName("additional_account_price") val additionalAccountPrice: Double? = null,
    @SerialName("full_price") val fullPrice: Double? = null
)
