/*
 * Shows a list of GeoPoint addresses as RecyclerView rows. onCreateViewHolder inflates each row
 * and builds its binding by hand, failing if a required child view is missing. onBindViewHolder
 * then styles the row by its position: it picks a ring icon, hides the arrow on the first row, and
 * hides or clears the description. The adapter reads addresses by index and never changes the
 * list.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import telsanix.all.R

class AddressListAdapter(private val addresses: List<GeoPoint>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val onItemClickListener: (() -> Unit)?  = null


    /**
     * Keeps the four child views of one row so binding does not have to look them up again.
     */
    class AddressViewHolder(binding: RecyclerViewAddressesInDriverInfLayoutItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val ringIcon: ImageView = binding.pointItemRingIcon
        val addressText: TextView =  binding.pointItemAddress
        val descriptionText: TextView = binding.pointItemDescription
        val arrowIcon: ImageView = binding.pointItemArrow
    }

    /**
     * Looks up the four children in a fixed order and updates missingId before each lookup. The
     * exception therefore names the first absent view: if the address and arrow exist but the
     * description does not, it reports point_item_description.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val view = inflater
            .inflate(R.layout.recycler_view_addresses_in_driver_inf_layout_item, viewGroup, false)

        // Tracks the ID of the child view being looked up, so the first missing one is reported
        var missingId = R.id.point_item_address
        val addressText = ViewBindings.findChildViewById<TextView>(view, R.id.point_item_address)
        if (addressText != null) {
            missingId = R.id.point_item_arrow
            val arrowIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.point_item_arrow)
            if (arrowIcon != null) {
                missingId = R.id.point_item_description
                val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.point_item_description)
                if (descriptionText != null) {
                    missingId = R.id.point_item_ring_icon
                    val ringIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.point_item_ring_icon)
                    if (ringIcon != null) {
                        // Casts the inflated root to LinearLayout, so a layout with another root
                        // type would throw ClassCastException here.
                        val binding = RecyclerViewAddressesInDriverInfLayoutItemBinding(
                            view as LinearLayout, addressText, arrowIcon, descriptionText, ringIcon
                        )
                        return AddressViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because onCreateViewHolder returns nothing but AddressViewHolder.
        val aHolder = holder as AddressViewHolder
        if (position == 0) aHolder.arrowIcon.visibility = View.GONE
        else aHolder.arrowIcon.visibility = View.VISIBLE
        // Ring choice by position: with five items, row 0 is red, row 4 is blue and rows 1 to 3
        // are black. With two or fewer items, row 0 is red and row 1 is blue, so a single item
        // gets red only.
        when {
            itemCount <= 2 -> {
                if (position == 0) aHolder.ringIcon.setImageDrawable(createRingDrawable(R.drawable.ic_ring_red_inner_ratio_10f))
                if (position == 1) aHolder.ringIcon
                    .setImageDrawable(createRingDrawable(R.drawable.ic_ring_blue_inner_ratio_10f))
            }
            position == 0 -> aHolder.ringIcon.setImageDrawable(createRingDrawable(R.drawable.ic_ring_red_inner_ratio_10f))
            position == itemCount - 1 -> aHolder.ringIcon.setImageDrawable(createRingDrawable(R.drawable.ic_ring_blue_inner_ratio_10f))
            else -> aHolder.ringIcon.setImageDrawable(createRingDrawable(R.drawable.ic_ring_black_inner_ratio_10f))
        }
        aHolder.addressText.text = addresses[position].displayName
        // With no listener set, the description and arrow are hidden on every row. With a
        // listener, only rows after the first get a click handler.
        if (onItemClickListener == null) {
            aHolder.descriptionText.visibility = View.GONE
            aHolder.arrowIcon.visibility = View.GONE
        } else if (position != 0) aHolder.itemView.setOnClickListener(FragmentViewClickListener(this, 11))
        // Rows after the first get an empty description, while the first row's description is
        // hidden.
        if(position != 0)  aHolder.descriptionText.text = ""
        else aHolder.descriptionText.visibility = View.GONE
    }

    /**
     * Wraps a vector resource in the primary day/night drawable spec and turns it into a Drawable.
     */
    fun createRingDrawable(@DrawableRes drawableRes: Int): Drawable {
        return DrawableSpec.Vector(drawableRes, dayNight = DrawableSpec.DayNight.primary()).toDrawable()
    }

    /**
     * onBindViewHolder indexes addresses by position, so the count must be the list size.
     */
    override fun getItemCount(): Int {
        return addresses.size
    }
}
