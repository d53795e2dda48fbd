package unnamed

import android.text.format.DateUtils
import com.calrarex.telsanix.client.core.widgets.OneRowDatePicker
import com.shawnlin.numberpicker.NumberPicker
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The date picker's labels: the picker's value counts days from its first date; [today] is named
 * as the system names it ("Сегодня"), every other day by [formatter].
 */
class DateFormatter(
    private val picker: OneRowDatePicker,
    private val today: LocalDate,
    private val formatter: DateTimeFormatter,
) : NumberPicker.Formatter {
    override fun format(value: Int): String {
        val date = picker.minDate?.plusDays(value.toLong()) ?: return ""
        if (date != today) return date.format(formatter)
        val millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
    }
}
