package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.current_orders.Order

/**
 * The points of an order as a list of their names, from the pickup point to the destination.
 */
class OrderPointsAdapter(
    private val order: Order,
    val editable: Boolean,
) : RecyclerView.Adapter<OrderPointsAdapter.PointHolder>() {

    class PointHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = order.points.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder =
        PointHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: PointHolder, position: Int) {
        holder.textView.text = order.points[position].displayName
    }
}
