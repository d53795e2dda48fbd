/*
 * Vertical LinearLayout that inflates a title, subtitle and PlusMinusPicker into itself and
 * forwards picker changes to valueChangeListener. setupCounterItem fills the texts and range from
 * a Counter option, while setCurrentValue later moves only the picked value.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.telsanix.client.core.widgets.PlusMinusPicker
import androidx.viewbinding.ViewBindings as ViewFinder
import telsanix.all.R

class CarClassOptionCounter(context: Context) : LinearLayout(context) {
    val binding: OptionCounterBinding
    var valueChangeListener: ((Int) -> Unit)? = null

    init {
        val factory = LayoutInflater.from(context)
        factory.inflate(R.layout.view_car_class_option_counter, this)
        // Each required child is looked up by id; a missing one throws NullPointerException naming
        // the resource.
        val picker = ViewFinder.findChildViewById(this, R.id.picker) as PlusMinusPicker?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.picker))
        val subtitle = ViewFinder.findChildViewById(this, R.id.subtitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.subtitle))
        val title = ViewFinder.findChildViewById(this, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        binding = OptionCounterBinding(this, picker, subtitle, title)
        orientation = VERTICAL
        // The listener is read when the picker fires, so it may be assigned after construction;
        // while it is null, changes are dropped.
        picker.valueChangedListener = { valueChangeListener?.invoke(it) }
    }

    fun setCurrentValue(value: Int) {
        val picker = binding.picker
        // Keeps the picker's present bounds and changes only the value.
        picker.setRange(picker.minValue, picker.maxValue, value, true)
    }

    fun setupCounterItem(item: CarClass.Option.Type.Counter) {
        binding.title.text = item.title
        binding.subtitle.also {
            it.text = item.subtitle
            // A blank subtitle, such as "  ", is hidden with GONE so it takes no space.
            it.visibility = if (item.subtitle.isNotBlank()) View.VISIBLE else View.GONE
        }
        val minValue = item.minValue
        // Applying a new item resets the value to that item's minimum.
        binding.picker.setRange(minValue, item.maxValue, minValue, true)
    }
}
