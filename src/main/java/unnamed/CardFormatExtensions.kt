package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.util.Size
import androidx.core.content.ContextCompat
import com.calrarex.appconfig.core.localization.WordCase
import java.time.Duration
import java.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

/** The date in the given pattern, e.g. "HH:mm". */
fun LocalDateTime.formatDate(pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(toJavaLocalDateTime())

/** The number with [decimals] digits after the point. */
fun Double.formatDecimals(decimals: Int): String = String.format("%.${decimals}f", this)

fun Int?.intOrZero(): Int = this ?: 0

fun Float?.floatOrZero(): Float = this ?: 0f

/** The later and the earlier of [a] and [b], in that order. */
fun <T : Comparable<T>> maxAndMin(a: T, b: T): Pair<T, T> = if (a >= b) a to b else b to a

fun Duration.wholeMinutes(): Long = toMinutes()

fun Context.getColorStateListCompat(id: Int): ColorStateList? = ContextCompat.getColorStateList(this, id)

/** The screen's size in pixels. */
fun Context.screenSize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

/** The texts of the main screen. */
fun mainLocalization(): Destination = Localization.getGroup("main")

/** The name of the firm's service (e.g. "taxi") in the word case [case]. */
fun SettingsService.serviceName(case: WordCase): String = Localization.getString("main", "service." + case.name.lowercase())
