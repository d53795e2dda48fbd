package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.settings.Settings
import telsanix.all.R

/**
 * The last rides list's rows: when the ride was, its points from first to last, its price in the
 * firm's currency and the car; tapping a row hands its ride to [clickListener].
 */
class LastRidesAdapter(
    private val clickListener: (LastRideItem) -> Unit,
    private val currency: Settings.Currency,
) : PagingDataAdapter<LastRideItem, LastRidesAdapter.RideViewHolder>(DIFF) {

    class RideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.last_ride_date)
        val route: TextView = view.findViewById(R.id.last_ride_route)
        val price: TextView = view.findViewById(R.id.last_ride_price)
        val car: TextView = view.findViewById(R.id.last_ride_car)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder =
        RideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_last_ride, parent, false))

    override fun onBindViewHolder(holder: RideViewHolder, position: Int) {
        // A placeholder (null) row is left as it is until its ride is loaded.
        val item = getItem(position) ?: return
        holder.date.text = item.startedAt ?: item.createdAt ?: ""
        holder.route.text = item.points.joinToString(" → ") { it.displayName }
        val amount = item.price.toDoubleOrNull() ?: 0.0
        holder.price.text = "${if (amount % 1.0 == 0.0) amount.toInt().toString() else item.price} ${currency.symbol}"
        holder.car.text = listOfNotNull(item.carModel, item.carNumber).filter { it.isNotEmpty() }.joinToString(" ")
        holder.itemView.setOnClickListener { clickListener(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LastRideItem>() {
            override fun areItemsTheSame(oldItem: LastRideItem, newItem: LastRideItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LastRideItem, newItem: LastRideItem) =
                oldItem.id == newItem.id && oldItem.state == newItem.state
        }
    }
}
