/*
 * RecyclerView adapter that shows a list of Driver cards with avatar, name and car details.
 * onCreateViewHolder inflates a card and binds its child views, each holder wires its remove
 * button to removeListener, and onBindViewHolder fills the views for the driver at a position. The
 * list is read directly, so its size and order decide what is shown.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder
import com.bumptech.glide.Glide
import com.calrarex.domain.drivers.Driver
import telsanix.all.R

class DriverListAdapter(val drivers: List<Driver>, val removeListener: (Int) -> Unit) :
    RecyclerView.Adapter<DriverListAdapter.DriverViewHolder>() {
    /**
     * Holds the card's views so they are not searched again on each bind.
     */
    inner class DriverViewHolder(binding: DriverCardBinding, listener: (Int) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        val avatar: ImageView = binding.driverAvatar
        val name: TextView = binding.driverName
        val carModel: TextView = binding.carModel
        val carColor: TextView = binding.carColor
        val carYear: TextView = binding.carYear

        init {
            // Each holder gets its own click listener, built once from removeListener and this
            // holder and kept across rebinds.
            binding.removeFromList.setOnClickListener(NearestAddressClickListener(listener, this, 0))
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DriverViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.recycler_view_driver_card_for_driver_manager, viewGroup, false)
        // A missing child id throws NullPointerException naming the resource.
        val carColor = ViewFinder.findChildViewById(view, R.id.car_color) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.car_color))
        val carModel = ViewFinder.findChildViewById(view, R.id.car_model) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.car_model))
        val carYear = ViewFinder.findChildViewById(view, R.id.car_year) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.car_year))
        val driverAvatar = ViewFinder.findChildViewById(view, R.id.driver_avatar) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.driver_avatar))
        val driverName = ViewFinder.findChildViewById(view, R.id.driver_name) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.driver_name))
        val removeFromList = ViewFinder.findChildViewById(view, R.id.remove_from_list) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.remove_from_list))
        // The card layout's root must be a CardView, otherwise this cast throws
        // ClassCastException.
        val binding = DriverCardBinding(view as CardView, carColor, carModel, carYear, driverAvatar, driverName, removeFromList)
        return DriverViewHolder(binding, removeListener)
    }

    /**
     * The count follows the list's size each time it is asked.
     */
    override fun getItemCount(): Int = drivers.size

    override fun onBindViewHolder(viewHolder: DriverViewHolder, position: Int) {
        val driver = drivers[position]
        // With no avatar URL the bundled drawable is loaded instead; both paths apply the same
        // avatar image options.
        if (driver.avatarUrl == null) {
            Glide.with(viewHolder.avatar.context).load(R.drawable.vodyatel).apply(ImageOptions.forAvatar()).into(viewHolder.avatar)
        } else {
            Glide.with(viewHolder.avatar.context).load(driver.avatarUrl).apply(ImageOptions.forAvatar()).into(viewHolder.avatar)
        }

        // Every text is set on each bind, so a recycled holder keeps no values from an earlier
        // driver.
        viewHolder.name.text = driver.name
        viewHolder.carModel.text = driver.car.model
        viewHolder.carColor.text = driver.car.color
        viewHolder.carYear.text = driver.car.year
    }
}
