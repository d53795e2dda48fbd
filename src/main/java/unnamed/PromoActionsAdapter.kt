/*
 * Binds a fixed list of promo actions to rows inflated from view_promo_action_item. Each row shows
 * the title, the description, and the start and end dates joined by a dash. The description or
 * dates line is hidden when it would be empty. A tap reports the row's current position rather
 * than the action itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.promoactions.PromoAction
import telsanix.all.R

/**
 * The promo actions list's rows: title, description and the dates the action runs. A tap hands
 * the row's position to [clickListener].
 */
class PromoActionsAdapter(private val actions: List<PromoAction>, private val clickListener: (Int) -> Unit) :
    RecyclerView.Adapter<PromoActionsAdapter.ActionViewHolder>() {

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.promo_action_title)
        val description: TextView = view.findViewById(R.id.promo_action_description)
        val dates: TextView = view.findViewById(R.id.promo_action_dates)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_promo_action_item, parent, false))

    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.title.text = action.title
        holder.description.text = action.description
        holder.description.visibility = if (action.description.isEmpty()) View.GONE else View.VISIBLE
        // Absent dates are dropped before joining. Two dates give both with a dash between them,
        // one gives that date alone, and none gives an empty string, which hides the view below.
        val dates = listOfNotNull(action.startsAt, action.endsAt)
            .joinToString(" – ") { it.formatLocalDateTime("d.MM.yyyy") }
        holder.dates.text = dates
        holder.dates.visibility = if (dates.isEmpty()) View.GONE else View.VISIBLE
        // The position is -1 while the row is being removed or rebound, so such taps are dropped.
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(clickListener) }
    }
}
