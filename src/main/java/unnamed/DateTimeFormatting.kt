package unnamed

import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

/** The date and time written by a java.time pattern such as "dd MMMM, HH:mm", in the device's language. */
fun LocalDateTime.formatLocalDateTime(pattern: String): String =
    toJavaLocalDateTime().format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
