/*
 * Binds the stops editor's views by id once, in bind, and keeps them for the screen's code.
 * getRoot gives back the bound view.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_multiple_points_edit: the stops editor's title, its list of points and "add a stop". */
class FragmentMultiplePointsEditBinding(
    private val rootView: LinearLayout,
    val titleView: TextView,
    val list: RecyclerView,
    val addPoint: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentMultiplePointsEditBinding {
            // When a view is missing, this throws a NullPointerException naming the id's resource.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is cast, so a view that isn't a LinearLayout throws a ClassCastException.
            return FragmentMultiplePointsEditBinding(view as LinearLayout, find(R.id.titleView), find(R.id.list), find(R.id.addPoint))
        }
    }
}
