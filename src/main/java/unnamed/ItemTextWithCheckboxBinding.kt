/*
 * Gives a row with a text and a checkbox typed access to both views. inflate inflates the layout
 * and passes it through bind, which is where the views are checked. bind casts the root to
 * LinearLayout and looks both children up by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import telsanix.all.R

/** View binding of layout/item_text_with_checkbox: a row's text and its checkbox. */
class ItemTextWithCheckboxBinding(
    private val rootView: LinearLayout,
    val text: TextView,
    val checkbox: CheckBox,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTextWithCheckboxBinding =
            bind(inflater.inflate(R.layout.item_text_with_checkbox, parent, attachToParent))

        /**
         * A missing child fails at once with a NullPointerException naming its resource id,
         * instead of leaving a null in a non-null property. A root of another type fails the
         * LinearLayout cast.
         */
        fun bind(view: View): ItemTextWithCheckboxBinding = ItemTextWithCheckboxBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.text)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text)),
            ViewBindings.findChildViewById(view, R.id.checkbox)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.checkbox)),
        )
    }
}
