/*
 * Binds a fixed list of news items to rows inflated from view_news_item. Each bind sets the text,
 * the typeface, the visibility and the click handler again, because a recycled holder keeps
 * whatever the row before it set.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import telsanix.all.R

/**
 * The news list's rows: title (bold while unread), short description and date. A tap hands the
 * row's position to [clickListener].
 */
class NewsAdapter(private val news: List<NewsItem>, private val clickListener: (Int) -> Unit) :
    RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.news_title)
        val shortDescription: TextView = view.findViewById(R.id.news_short_description)
        val date: TextView = view.findViewById(R.id.news_date)
    }

    /**
     * The parent supplies the row's layout params, but the row isn't attached to it, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_news_item, parent, false))

    override fun getItemCount(): Int = news.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = news[position]
        holder.title.text = item.title
        // Both branches set the style, so a recycled row that was bold turns normal once its new
        // item is read.
        holder.title.setTypeface(null, if (item.isRead) Typeface.NORMAL else Typeface.BOLD)
        holder.shortDescription.text = item.shortDescription
        // An empty description is GONE and takes no space. The else branch makes the view visible
        // again for a recycled row.
        holder.shortDescription.visibility = if (item.shortDescription.isEmpty()) View.GONE else View.VISIBLE
        // A null date gives an empty text rather than leaving the previous row's date in place.
        holder.date.text = item.date?.formatLocalDateTime("d.MM.yyyy HH:mm").orEmpty()
        // The position is read when the row is tapped, so a move after binding is taken into
        // account. A negative value such as NO_POSITION, which a row being removed can report, is
        // dropped.
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(clickListener) }
    }
}
