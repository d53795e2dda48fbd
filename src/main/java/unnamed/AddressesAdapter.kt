package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.current_orders.Order

/**
 * The order's points in the order card, one row each. With [editingEnabled] a tap on a point asks
 * to change it ([onPointClick] with its index); the taximeter row action goes to [onTaximeterClick].
 */
class AddressesAdapter(
    private val order: Order,
    private val isCurrentOrder: Boolean,
    private val editingEnabled: Boolean,
    private val onTaximeterClick: () -> Unit,
    private val onPointClick: (Int) -> Unit,
) : RecyclerView.Adapter<AddressesAdapter.PointHolder>() {

    class PointHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    // A hybrid order has one more row after its points: the switch to the taximeter.
    override fun getItemCount(): Int = order.points.size + if (order.isHybrid) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder =
        PointHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: PointHolder, position: Int) {
        if (position == order.points.size) {
            holder.textView.text = Localization.getString("current-orders", "byTaximeter")
            holder.textView.setOnClickListener { onTaximeterClick() }
            return
        }
        holder.textView.text = order.points[position].displayName
        holder.textView.setOnClickListener(if (editingEnabled && isCurrentOrder) ({ onPointClick(position) }) else null)
    }
}
