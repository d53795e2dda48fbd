package unnamed

import com.calrarex.telsanix.client.core.widgets.OneRowDatePicker
import com.shawnlin.numberpicker.NumberPicker
import java.time.LocalDate

/** Tells [listener] the date the date picker turned to. */
class ValueChangeAdapter(
    private val listener: (LocalDate) -> Unit,
    private val picker: OneRowDatePicker,
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(view: NumberPicker, oldVal: Int, newVal: Int) {
        listener(picker.selectedDate)
    }
}
