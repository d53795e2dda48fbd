/*
 * Shows a list of geo points in a RecyclerView, each row pairing a ring icon with the point's
 * display name. onCreateViewHolder inflates the row layout and builds its binding by hand,
 * throwing if a required child view is absent. onBindViewHolder picks the icon from the row's
 * position. getItemCount takes its size from the list given at construction.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import telsanix.all.R

class AddressPointAdapter(addressInfoRaws: List<GeoPoint>) : RecyclerView.Adapter<AddressPointAdapter.AddressViewHolder>() {

    inner class AddressViewHolder(binding: InfoAboutOrderPointItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val iconView = binding.lastRidesPointItemRingIcon
        val addressText = binding.lastRidesPointItemAddress
    }

    private val addresses = addressInfoRaws

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = parent.layoutInflater.inflate(R.layout.info_about_order_point_item, parent, false)
        // Holds the ID of the view being looked up next, so the exception below names whichever
        // lookup failed first.
        var missingId = R.id.last_rides_point_item_address
        val addressView = ViewBindings.findChildViewById<TextView>(view, R.id.last_rides_point_item_address)
        if (addressView != null) {
            missingId = R.id.last_rides_point_item_ring_icon
            val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.last_rides_point_item_ring_icon)
            if (iconView != null) {
                // The layout's root must be a ConstraintLayout; the cast throws for any other root
                // type.
                val binding = InfoAboutOrderPointItemBinding(view as ConstraintLayout, addressView, iconView)
                return AddressViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val currentAddress = addresses[position]
        // The first row gets the red ring and the last row the blue one. With a single address,
        // position 0 is both, and the first branch wins, so that row shows red.
        when (position) {
            0 -> holder.iconView.setImageDrawable(createRingDrawable(iconRes = R.drawable.ic_ring_red_inner_ratio_10f))
            addresses.lastIndex -> holder.iconView.setImageDrawable(createRingDrawable(iconRes = R.drawable.ic_ring_blue_inner_ratio_10f))
            else -> holder.iconView.setImageDrawable(createRingDrawable(iconRes = R.drawable.ic_ring_black_inner_ratio_10f))
        }
        holder.addressText.text = currentAddress.displayName
    }

    override fun getItemCount() = addresses.size

    private fun createRingDrawable(@DrawableRes iconRes: Int): Drawable {
        return DrawableSpec.ResourceIcon(
            resId = iconRes,
            size = DrawableSpec.IconSize.size16,
        ).toDrawable()
    }
}
