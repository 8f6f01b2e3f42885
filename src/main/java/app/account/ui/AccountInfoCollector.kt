package app.account.ui

import account.AccountInfo
import androidx.fragment.app.Fragment
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.personal_account.PersonalAccountInfoDialogFragment
import com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment
import kotlinx.coroutines.flow.FlowCollector
import app.splash.model.UpdateEvent

// kind == 0: выводит данные личного кабинета в TextView; иначе обрабатывает события обновления на сплэш-экране.
class AccountInfoCollector(
    private val capturedValue: Any?,
    private val capturedFragment: Fragment?,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * emit casts both captured constructor values according to kind. A kind 0 collector must hold
     * a TextView and a PersonalAccountInfoDialogFragment, and any other kind must hold a
     * Ref.BooleanRef and a BestTvSplashScreenFragment. A mismatch only surfaces as a
     * ClassCastException when the first value arrives, not when the collector is built.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The emitted value is cast to a non-nullable type, so the flow must emit
                // AccountInfo here, and a null value fails at this cast.
                val accountInfo = value as AccountInfo

                val tvPersonalAccountInfo = capturedValue as android.widget.TextView
                val dialog = capturedFragment as PersonalAccountInfoDialogFragment

                val info = buildString {
                    append("👁‍🗨 ID: ${accountInfo.userId}\n")
                    // Only an empty username becomes N/A. A name made only of spaces is printed as
                    // it is, because isEmpty is checked rather than isBlank.
                    val name = if (accountInfo.username.isEmpty()) "N/A" else accountInfo.username
                    append("👁‍🗨 Имя: $name\n")
                    // The registration date is parsed and then re-formatted with the same pattern,
                    // so a successful parse normalises the text. SimpleDateFormat is lenient by
                    // default, so out-of-range fields roll over: "2024-01-32 10:00:00" is shown as
                    // "2024-02-01 10:00:00". Any parse failure falls back to the raw string.
                    val formattedRegistrationDate = if (accountInfo.registrationDate.isNotEmpty() && accountInfo.registrationDate != "N/A") {
                        try {
                            val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                            val outputFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                            val date = inputFormat.parse(accountInfo.registrationDate)
                            date?.let { outputFormat.format(it) } ?: accountInfo.registrationDate
                        } catch (e: Exception) {
                            accountInfo.registrationDate
                        }
                    } else {
                        "N/A"
                    }
                    append("👁‍🗨 Регистрация: $formattedRegistrationDate\n\n")

                    // The expiry date tries the patterns in list order and keeps the first that
                    // parses. parse(String) ignores trailing text, so "2025-03-10 12:00:00"
                    // already matches the first pattern and its time is dropped. "10.03.2025"
                    // fails at the first '-' and matches the second pattern.
                    val formattedExpiryDate = if (accountInfo.expiryDate.isNotEmpty() && accountInfo.expiryDate != "N/A") {
                        try {
                            val dateFormats = listOf(
                                java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()),
                                java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.getDefault()),
                                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                            )
                            var date: java.util.Date? = null
                            for (format in dateFormats) {
                                try {
                                    date = format.parse(accountInfo.expiryDate)
                                    if (date != null) break
                                } catch (e: Exception) {
                                    continue
                                }
                            }
                            if (date != null) {
                                val now = java.util.Calendar.getInstance()
                                val expiry = java.util.Calendar.getInstance().apply { time = date }
                                // Days left counts whole 24-hour periods between now and the
                                // expiry instant, truncated toward zero. A date-only expiry means
                                // midnight at the start of that day. An expiry 36 hours away gives
                                // 1, one 12 hours away gives 0, and a past date gives a negative
                                // count.
                                val daysLeft = ((expiry.timeInMillis - now.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
                                val day = expiry.get(java.util.Calendar.DAY_OF_MONTH)
                                val month = when (expiry.get(java.util.Calendar.MONTH)) {
                                    java.util.Calendar.JANUARY -> "января"
                                    java.util.Calendar.FEBRUARY -> "февраля"
                                    java.util.Calendar.MARCH -> "марта"
                                    java.util.Calendar.APRIL -> "апреля"
                                    java.util.Calendar.MAY -> "мая"
                                    java.util.Calendar.JUNE -> "июня"
                                    java.util.Calendar.JULY -> "июля"
                                    java.util.Calendar.AUGUST -> "августа"
                                    java.util.Calendar.SEPTEMBER -> "сентября"
                                    java.util.Calendar.OCTOBER -> "октября"
                                    java.util.Calendar.NOVEMBER -> "ноября"
                                    java.util.Calendar.DECEMBER -> "декабря"
                                    else -> ""
                                }
                                // This follows the Russian plural rule on the last one and two
                                // digits. 1, 21 and 101 take день. 2–4 and 22–24 take дня. 0, 5–20
                                // and 25–30 take дней, with 11–14 caught by the exclusions.
                                val dayWord = when {
                                    daysLeft % 10 == 1 && daysLeft % 100 != 11 -> "день"
                                    daysLeft % 10 in 2..4 && (daysLeft % 100 !in 12..14) -> "дня"
                                    else -> "дней"
                                }
                                "$day $month ($daysLeft $dayWord)"
                            } else {
                                accountInfo.expiryDate
                            }
                        } catch (e: Exception) {
                            accountInfo.expiryDate
                        }
                    } else {
                        "N/A"
                    }
                    append("💎 Подписка до: $formattedExpiryDate\n")
                    // %.0f rounds the balance half-up to whole units using the default locale, so
                    // 12.5 shows as "13€" and 12.4 as "12€".
                    append("💶 Баланс: ${String.format("%.0f€", accountInfo.balance)}\n")
                    append("🔗 Лимит устройств: ${accountInfo.deviceLimit}\n\n")

                    append("🔎 Статус аккаунта:\n")
                    // The subscription line reads active and the blocking line reads inactive. The
                    // two flags are shown independently, so both lines can show a cross or both a
                    // tick.
                    append("├ Подписка: ${if (accountInfo.active) "✅ Активна" else "❌ Неактивна"}\n")
                    append("└ Блокировка: ${if (accountInfo.inactive) "❌ Да" else "✅ Нет"}\n\n")

                    // An empty transaction list omits the whole history section, including its
                    // header.
                    if (accountInfo.transactions.isNotEmpty()) {
                        append("💼 История операций:\n")
                        accountInfo.transactions.forEachIndexed { index, transaction ->
                            val isLastItem = index == accountInfo.transactions.lastIndex
                            // Every row except the last gets ├ and the last gets └, so a single
                            // transaction is drawn with └ only.
                            val branch = if (isLastItem) "└" else "├"

                            // The type is compared lower-cased, so "PAYMENT" and "payment" get the
                            // same icon. Types not listed get the default icon.
                            val icon = when (transaction.type.lowercase()) {
                                "payment",
                                "deposit",
                                "topup" -> "💳"
                                "transfer_in",
                                "received" -> "⬇️"
                                "transfer_out",
                                "withdrawal" -> "⬆️"
                                else -> "💰"
                            }

                            // A null method or fromUser prints неизвестно. Unlisted types use the
                            // description, or Операция when the description is null.
                            val mainDescription = when (transaction.type.lowercase()) {
                                "transfer_out" -> {
                                    "Отправлено → ${transaction.method ?: "неизвестно"}"
                                }
                                "transfer_in",
                                "received" -> {
                                    "Получено ← ${transaction.fromUser ?: "неизвестно"}"
                                }
                                "withdrawal" -> "Вывод средств"
                                "payment",
                                "topup",
                                "deposit" -> {
                                    "Пополнение через ${transaction.method ?: "неизвестно"}"
                                }
                                else -> transaction.description ?: "Операция"
                            }

                            // Non-negative amounts get an explicit plus, and negatives already
                            // carry the formatter's minus. For example, 5.0 gives "+5€" and -3.0
                            // gives "-3€".
                            val amountStr = if (transaction.amount >= 0) "+${String.format("%.0f€", transaction.amount)}" else String.format("%.0f€", transaction.amount)

                            // The date starts as the raw string and is replaced only when a
                            // pattern parses, so unparsable dates appear verbatim. The empty catch
                            // stops one bad entry from aborting the whole text.
                            var formattedDate = transaction.date
                            try {
                                // The order of the patterns decides the match.
                                // "2024-05-01T10:30:00" fails the first pattern at 'T' and matches
                                // the second. "2024-05-01 10:30" fails the first two because the
                                // seconds are missing, then matches the third.
                                val inputFormats = listOf(
                                    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()),
                                    java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault()),
                                    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                                )
                                var date: java.util.Date? = null
                                for (format in inputFormats) {
                                    try {
                                        date = format.parse(transaction.date)
                                        if (date != null) break
                                    } catch (e: Exception) {
                                        continue
                                    }
                                }
                                date?.let {
                                    val cal = java.util.Calendar.getInstance().apply { time = it }
                                    val day = cal.get(java.util.Calendar.DAY_OF_MONTH)
                                    val month = when (cal.get(java.util.Calendar.MONTH)) {
                                        java.util.Calendar.JANUARY -> "янв"
                                        java.util.Calendar.FEBRUARY -> "фев"
                                        java.util.Calendar.MARCH -> "мар"
                                        java.util.Calendar.APRIL -> "апр"
                                        java.util.Calendar.MAY -> "мая"
                                        java.util.Calendar.JUNE -> "июн"
                                        java.util.Calendar.JULY -> "июл"
                                        java.util.Calendar.AUGUST -> "авг"
                                        java.util.Calendar.SEPTEMBER -> "сен"
                                        java.util.Calendar.OCTOBER -> "окт"
                                        java.util.Calendar.NOVEMBER -> "ноя"
                                        java.util.Calendar.DECEMBER -> "дек"
                                        else -> ""
                                    }
                                    val hour = cal.get(java.util.Calendar.HOUR_OF_DAY)
                                    val minute = cal.get(java.util.Calendar.MINUTE)
                                    // The year is dropped and the time is zero-padded, so 1 May at
                                    // 9:05 becomes "1 мая 09:05".
                                    formattedDate = "$day $month ${String.format("%02d:%02d", hour, minute)}"
                                }
                            } catch (e: Exception) {}

                            append("$branch $icon $mainDescription: $amountStr • $formattedDate\n")
                        }
                    }
                }

                // trimEnd removes the trailing newlines left by whichever section was appended
                // last, so the text never ends in blank lines.
                tvPersonalAccountInfo.text = info.trimEnd()

                return
            }
            else -> {
                // In this branch the value must be an UpdateEvent. Its two fields are handled
                // independently: the update dialog comes first and navigation second, and both can
                // run for the same event.
                val event = value as UpdateEvent
                event.updateInfo?.let {
                    val updateShown = capturedValue as kotlin.jvm.internal.Ref.BooleanRef
                    val fragment = capturedFragment as BestTvSplashScreenFragment
                    // The BooleanRef comes from whoever built the collector, so the dialog is
                    // shown at most once for as long as that same ref is reused across emissions.
                    // The flag is set before showUpdateDialog is called.
                    if (!updateShown.element) {
                        updateShown.element = true
                        fragment.showUpdateDialog(it)
                    }
                }
                // The path to MainActivity goes through requireActivity, which throws
                // IllegalStateException if the fragment is not attached. Navigation runs even when
                // the update dialog was just opened for the same event.
                event.navigateTo?.let { ((capturedFragment as BestTvSplashScreenFragment).requireActivity() as MainActivity).replaceFragment(it) }
            }
        }
    }
}
