package account

import com.ixvoro.iptv.framework.domain.model.dto.personal_accout.TransactionDTO

/**
 * What the account dialog shows; inactive is always the opposite of active.
 */
data class AccountInfo(
    val userId: Long,
    val username: String,
    val registrationDate: String,
    val expiryDate: String,
    val balance: Double,
    val deviceLimit: Int,
    val active: Boolean,
    val inactive: Boolean,
    val token: String,
    val transactions: List<TransactionDTO>
)
