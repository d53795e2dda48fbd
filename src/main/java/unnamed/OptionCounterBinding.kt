package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.PlusMinusPicker

/** View binding of layout/view_car_class_option_counter: a counted option's title, subtitle and picker. */
class OptionCounterBinding(
    private val rootView: View,
    val picker: PlusMinusPicker,
    val subtitle: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
