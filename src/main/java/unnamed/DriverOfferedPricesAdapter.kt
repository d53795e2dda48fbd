/*
 * Builds each offer row in code, without a layout file. onCreateViewHolder makes a horizontal row
 * with the price text and two buttons, and onBindViewHolder fills that row from the offer at its
 * position and wires the buttons to the callbacks. The offers list is only read here.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.current_orders.Order
import com.google.android.material.button.MaterialButton

/**
 * The prices drivers offer for the order, one row each: the price in the firm's currency, and
 * buttons to take or turn down the offer.
 */
class DriverOfferedPricesAdapter(
    private val offers: List<Order.OfferedPrice>,
    private val onAccept: (Order.OfferedPrice) -> Unit,
    private val onDecline: (Order.OfferedPrice) -> Unit,
    private val currencySymbol: String,
) : RecyclerView.Adapter<DriverOfferedPricesAdapter.Holder>() {

    class Holder(val row: LinearLayout, val price: TextView, val accept: MaterialButton, val decline: MaterialButton) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), dpToPxInt(8))
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val price = TextView(context)
        val decline = MaterialButton(context).apply { text = ResourcesContainer.getString("core-actions", "cancel") }
        val accept = MaterialButton(context).apply { text = ResourcesContainer.getString("core-actions", "accept") }
        /**
         * A zero width with weight 1 lets the price take all the space the two buttons leave, so
         * the buttons sit at the row's end.
         */
        row.addView(price, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(decline)
        row.addView(accept)
        return Holder(row, price, accept, decline)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val offer = offers[position]
        // When NumberUtils.isInteger holds, the price goes through toLong, so 150.0 shows as "150"
        // rather than "150.0".
        val amount = if (NumberUtils.isInteger(offer.price)) offer.price.toLong().toString() else offer.price.toString()
        holder.price.text = "$amount $currencySymbol"
        // Listeners are set again on each bind, because a recycled holder would otherwise report
        // the offer it showed before.
        holder.accept.setOnClickListener { onAccept(offer) }
        holder.decline.setOnClickListener { onDecline(offer) }
    }

    override fun getItemCount(): Int = offers.size
}
