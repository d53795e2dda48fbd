/*
 * Binds the layout's root and four children by id, failing at once when any of them is absent.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import telsanix.all.R

/** View binding of layout/cancel_reasons_fragment: the title, the reasons list, the comment field and the done button. */
class CancelReasonsFragmentBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val list: RecyclerView,
    val customComment: EditText,
    val done: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the layout's root is not a LinearLayout.
         */
        fun bind(view: View): CancelReasonsFragmentBinding = CancelReasonsFragmentBinding(
            view as LinearLayout,
            required(view, R.id.title),
            required(view, R.id.list),
            required(view, R.id.custom_comment),
            required(view, R.id.done),
        )

        /**
         * Searches below the root, not the root itself, and throws with the missing id's resource
         * name, so a layout lacking any of the four views fails during bind rather than on first
         * use.
         */
        private fun <T : View> required(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
