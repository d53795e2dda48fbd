/*
 * Shows one date header followed by one row per bonus history entry, with both layouts fixed
 * through the section params builder. The section asks itemCount for the row count, then creates
 * holders from inflated views and binds them. Each bind method casts its holder to the type that
 * the matching create method returns, so the two must stay paired.
 */
package unnamed

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate

import telsanix.all.R

class BonusHistoryAdapter(private val date: LocalDate, private val items: List<BonusHistory.Entry>) : ListSection(
    ListSectionParams(
        ListSectionParams.Builder().apply {
            headerLayoutId = R.layout.recycler_view_bonus_history_item_header
            itemLayoutId = R.layout.recycler_view_bonus_history_item
        }
    ),
) {
    override fun itemCount(): Int {
        return items.size
    }

    override fun createHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        // A null view fails this non-null assertion and throws NullPointerException.
        return BonusHistoryViewHolder(view!!)
    }

    override fun createItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return BonusItemViewHolder(view!!)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder as BonusHistoryViewHolder
        val date = date.toJavaLocalDate()
        // The current year comes from the system default clock and zone, and the year is dropped
        // only when the date falls in that year.
        val currentYear =
            LocalDateTime.ofInstant(Clock.systemDefaultZone().instant(), ZoneId.systemDefault()).year
        val format =
            if (currentYear == date.year) "dd MMMM" else "dd MMMM yyyy"
        // "dd MMMM" gives a two-digit day and a full month name, which the formatter renders in
        // the default locale.
        holder.dateView.text = DateTimeFormatter.ofPattern(format).format(date)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {
        holder as BonusItemViewHolder
        val context = holder.getItemContext()
        val item = items[i]
        holder.title.text = item.title
        val amount = item.amount
        // Only strictly positive amounts get a "+" and green: 50 shows "+50" in green, while 0
        // shows "0" and -20 shows "-20", both in red.
        if (amount > 0) {
            holder.amount.text = "+$amount"
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
        } else {
            holder.amount.text = amount.toString()
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        }
    }
}
