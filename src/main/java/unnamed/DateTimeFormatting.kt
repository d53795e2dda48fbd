package unnamed

import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

/** The date and time written by a java.time pattern such as "dd MMMM, HH:mm", in the device's language. */
fun LocalDateTime.formatLocalDateTime(pattern: String): String =
    toJavaLocalDateTime().format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

/** The date and time read by a java.time pattern such as "yyyy.M.d HH:mm"; null when it doesn't fit. */
fun String.parseLocalDateTime(pattern: String): LocalDateTime? = try {
    java.time.LocalDateTime.parse(this, DateTimeFormatter.ofPattern(pattern)).toKotlinLocalDateTime()
} catch (e: Exception) {
    null
}
