/*
 * Wraps the house number layout. bind casts the root to LinearLayout and looks up the input and
 * commit children by id.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import telsanix.all.R

/** View binding of layout/fragment_type_house: the house number field and its commit button. */
class FragmentTypeHouseBinding(
    private val rootView: LinearLayout,
    val input: TextInputLayout,
    val commit: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A missing child throws NullPointerException naming its resource. A root that is not a
         * LinearLayout fails the cast with ClassCastException.
         */
        fun bind(view: View): FragmentTypeHouseBinding = FragmentTypeHouseBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.input)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.input)),
            ViewBindings.findChildViewById(view, R.id.commit)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.commit)),
        )
    }
}
