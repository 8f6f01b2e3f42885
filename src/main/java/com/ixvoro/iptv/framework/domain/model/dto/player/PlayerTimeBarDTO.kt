/*
 * Holds a show's elapsed and remaining seconds for kotlinx serialization, and derives its total
 * length and its progress in thousandths from those two values.
 */
package com.ixvoro.iptv.framework.domain.model.dto.player

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PlayerTimeBarDTO(
    val fromStartShowSec: Long,
    val toEndShowSec: Long
) {
    /**
     * Integer permille: 30 elapsed and 90 remaining gives 30000/120 = 250; a zero or negative
     * total gives 0 instead of dividing.
     */
    val showProgressPermille: Long
        get() = if ((fromStartShowSec + toEndShowSec) > 0)
            (fromStartShowSec * 1000) / (fromStartShowSec + toEndShowSec)
        else 0

    val totalDurationSec: Long
        get() = fromStartShowSec + toEndShowSec
}
