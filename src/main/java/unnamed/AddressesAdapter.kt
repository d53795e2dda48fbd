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

    override fun getItemCount(): Int = order.points.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder =
        PointHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: PointHolder, position: Int) {
        holder.textView.text = order.points[position].displayName
        holder.textView.setOnClickListener(if (editingEnabled && isCurrentOrder) ({ onPointClick(position) }) else null)
    }
}
