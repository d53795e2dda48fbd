package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The views of one route point in a list of a ride's points
 * (recycler_view_addresses_in_driver_inf_layout_item): its ring icon, address, description and arrow.
 */
class RecyclerViewAddressesInDriverInfLayoutItemBinding(
    val root: LinearLayout,
    val pointItemAddress: TextView,
    val pointItemArrow: ImageView,
    val pointItemDescription: TextView,
    val pointItemRingIcon: ImageView,
)
