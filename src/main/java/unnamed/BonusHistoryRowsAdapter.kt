package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import kotlinx.datetime.toJavaLocalDate

/**
 * The rows of the bonus history as plain text rows (the sectioned BonusHistoryAdapter needs a
 * section list the build lacks): each day's date, then that day's changes ("+50 Бонус за поездку").
 * Whole amounts are written without decimals.
 */
class BonusHistoryRowsAdapter(days: List<BonusesHistoryDay>) : RecyclerView.Adapter<BonusHistoryRowsAdapter.Holder>() {

    private val rows: List<Pair<Boolean, String>> = days.flatMap { day ->
        listOf(true to day.date.toJavaLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))) +
            day.entries.map { entry ->
                val amount = if (entry.change % 1.0 == 0.0) entry.change.toLong().toString() else entry.change.formatDecimal(2)
                false to "${if (entry.change > 0) "+" else ""}$amount ${entry.comment}"
            }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, 8, 0, 8)
        })

    override fun getItemViewType(position: Int): Int = if (rows[position].first) 0 else 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position].second
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (rows[position].first) 14f else 16f)
    }

    override fun getItemCount(): Int = rows.size
}
