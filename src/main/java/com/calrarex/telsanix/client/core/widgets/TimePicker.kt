/*
 * Lets the user pick a time of day on two wheels: hours run 0 to 23, and the second wheel holds
 * minute slot indices, not minutes. Every read of that wheel multiplies the slot by minutesStep,
 * so changing the step through its setter rebuilds the slot range and formatter. Each change on
 * either wheel is reported to timeChangeListener as one LocalTime.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.shawnlin.numberpicker.NumberPicker
import java.time.LocalTime
import kotlin.math.max
import kotlin.math.min
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.TimePickerBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import telsanix.all.R

public class TimePicker : LinearLayout {

    public constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.time_picker, this)
        // Both pickers are required; a missing one is reported by its resource name
        val hours = ViewFinder.findChildViewById(this, R.id.hours) as NumberPicker?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.hours))
        val minutes = ViewFinder.findChildViewById(this, R.id.minutes) as NumberPicker?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.minutes))
        val pickers: TimePickerBinding<NumberPicker, NumberPicker> = TimePickerBinding(this, hours, minutes)
        for (picker in listOf(hours, minutes)) {
            picker.typeface = ResourcesCompat.getFont(getContext(), R.font.ios_text)
            picker.selectedTextColor = ContextCompat.getColor(getContext(), R.color.colorPrimary)
        }
        this.pickers = pickers

        pickers.hours.minValue = 0
        pickers.hours.maxValue = 23
        pickers.hours.formatter = NumberPicker.getTwoDigitFormatter()

        configureMinutes()

        // Each listener reads the other wheel's current value, so the reported time always
        // combines both wheels.
        pickers.hours.setOnValueChangedListener { _: NumberPicker, _: Int, value: Int ->
            timeChangeListener?.invoke(LocalTime.of(value, pickers.minutes.value * minutesStep))
        }
        pickers.minutes.setOnValueChangedListener { _: NumberPicker, _: Int, value: Int ->
            timeChangeListener?.invoke(LocalTime.of(pickers.hours.value, value * minutesStep))
        }
    }

    private val pickers: TimePickerBinding<NumberPicker, NumberPicker>

    public var timeChangeListener: ((LocalTime) -> Unit)? = null

    public var minutesStep: Int = 1
        set(value) {
            // Steps below 1 become 1, which keeps configureMinutes from dividing by zero.
            field = max(1, value)
            configureMinutes()
        }

    private fun configureMinutes() {
        pickers.minutes.minValue = 0
        // Step 15 gives slots 0 to 3 (00, 15, 30, 45). Step 7 gives slots 0 to 7, up to 49. A step
        // above 60 leaves only slot 0.
        pickers.minutes.maxValue = max(60 / minutesStep - 1, 0)

        pickers.minutes.setFormatter { value: Int ->
            val minutes = value * minutesStep
            minutes.toString().padStart(2, '0')
        }
    }

    public var currentTime: LocalTime
        get() {
            val time = LocalTime.of(pickers.hours.value, pickers.minutes.value * minutesStep)
            return time
        }
        set(value) {
            pickers.hours.value = value.hour
            // Rounds the minute up to the next slot, then clamps to the last one. With step 15,
            // minute 50 gives 3 + 1 = 4, which is clamped to 3, so 45 is shown.
            val minutesFromStep = value.minute / minutesStep + if (value.minute % minutesStep == 0) 0 else 1
            pickers.minutes.value = min(minutesFromStep, pickers.minutes.maxValue)
        }

}
