/*
 * Finds the ride info screen's views by id once, in bind, and keeps them for the screen's code.
 * getRoot gives back the very view that bind was handed. Every lookup must succeed, or bind throws
 * before any binding exists.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.singledriverllistmanager.SingleDriverListManagerView
import telsanix.all.R

/** The views of a ride's info screen (fragment_all_order_history). */
class FragmentAllOrderHistoryBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val aboutRideTitle: TextView,
    val date: TextView,
    val price: TextView,
    val points: RecyclerView,
    val aboutDriverTitle: TextView,
    val driverName: TextView,
    val carModel: TextView,
    val driverManagerView: SingleDriverListManagerView,
    val help: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Fails like a generated binding when a view is missing. */
        fun bind(view: View): FragmentAllOrderHistoryBinding {
            // Throws a NullPointerException with the id's resource name. For example, a layout
            // without R.id.help fails at help, after all the views before it were found.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments follow the constructor's order, and the root is the passed view itself
            // rather than a child looked up.
            return FragmentAllOrderHistoryBinding(
                view, find(R.id.toolbar), find(R.id.about_ride_title), find(R.id.date), find(R.id.price),
                find(R.id.points), find(R.id.about_driver_title), find(R.id.driver_name), find(R.id.car_model),
                find(R.id.driver_manager_view), find(R.id.help),
            )
        }
    }
}
