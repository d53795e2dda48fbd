/*
 * Single-wheel number picker whose positions map to consecutive days from minDate to maxDate
 * inclusive. Setting either bound rebuilds the day list once both are set. It then resets the
 * wheel range and formatter and selects today if it is in range, otherwise the first day.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet

import com.shawnlin.numberpicker.NumberPicker

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import unnamed.DateFormatter
import unnamed.ValueChangeAdapter

class OneRowDatePicker(
    context: Context?,
    attrs: AttributeSet?
) : NumberPicker(context, attrs) {

    var minDate: LocalDate? = null
        set(value) {
            field = value
            updateDates()
        }

    var maxDate: LocalDate? = null
        set(value) {
            field = value
            updateDates()
        }

    var onChangeListener: ((LocalDate) -> Unit)? = null
        set(value) {
            field = value
            if (value != null) setOnValueChangedListener(
                ValueChangeAdapter(value, this)
            )
        }

    private var dates: List<LocalDate> = emptyList()

    private fun updateDates() {
        val minDate = minDate ?: return
        val maxDate = maxDate ?: return

        // With bounds two days apart this is 2, giving three entries and maxValue 2; if maxDate
        // precedes minDate the range is empty and the early return keeps the previous wheel
        // settings.
        val daysBetween = ChronoUnit.DAYS.between(minDate, maxDate)
        dates = buildList {
            for (day in 0..daysBetween) {
                if (day == 0L) add(minDate)
                else if (day == daysBetween) add(maxDate)
                else add(minDate.plusDays(day))
            }
        }
        if (dates.isEmpty()) return

        val now = LocalDate.now()
        val formatter = DateTimeFormatter.ofPattern("EE, dd LLL")

        minValue = 0
        maxValue = dates.lastIndex
        setFormatter(DateFormatter(this, now, formatter))
        value = dates.indexOfFirst { it == now }.coerceAtLeast(0)
    }

    /**
     * Reading needs a built list; setting a date that is not in the list selects index 0.
     */
    var selectedDate: LocalDate
        get() = dates[value]
        set(date) { value = dates.indexOf(date).coerceAtLeast(0) }
}
