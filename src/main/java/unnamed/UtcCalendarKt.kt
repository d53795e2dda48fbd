/*
 * Splits a millisecond timestamp into calendar fields in GMT and packs them into an ln1.
 */
package unnamed

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

internal fun toDateTime(timestamp: Long?): ln1 {
    // Calendar.getInstance starts at the current time, so a null timestamp yields now.
    val calendar = Calendar.getInstance(gmtZone, Locale.ROOT).apply {
        if (timestamp != null) timeInMillis = timestamp
    }

    // Calendar gives Sunday 1 and Monday 2, so (d+5)%7 maps Monday to index 0 and Sunday to index
    // 6. MONTH is 0-based and indexes vy2 directly.
    return ln1(
        calendar.get(Calendar.SECOND),
        calendar.get(Calendar.MINUTE),
        calendar.get(Calendar.HOUR_OF_DAY),
        sj5.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 7 - 2) % 7],
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.DAY_OF_YEAR),
        vy2.values()[calendar.get(Calendar.MONTH)],
        calendar.get(Calendar.YEAR),
        calendar.timeInMillis,
    )
}
