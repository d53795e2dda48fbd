package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows each bring their own view and binding: headers, then items, then
 * footers. Rows of the same delegate class share a view type.
 */
class DelegateAdapter : RecyclerView.Adapter<DelegateAdapter.Holder>() {

    /**
     * One row: makes its view and fills it.
     */
    interface Delegate {
        fun createView(parent: ViewGroup): View
        fun bind(view: View)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val headers = mutableListOf<Delegate>()
    val items = mutableListOf<Delegate>()
    val footers = mutableListOf<Delegate>()

    /**
     * The adapter position of the first item row, i.e. the number of header rows.
     */
    var offset = 0

    private val viewTypes = mutableListOf<Class<out Delegate>>()

    fun add(delegate: Delegate) {
        items.add(delegate)
    }

    private fun rowAt(position: Int): Delegate = when {
        position < offset -> headers[position]
        position < offset + items.size -> items[position - offset]
        else -> footers[position - offset - items.size]
    }

    override fun getItemCount(): Int = offset + items.size + footers.size

    override fun getItemViewType(position: Int): Int {
        val type = rowAt(position).javaClass
        if (type !in viewTypes) viewTypes.add(type)
        return viewTypes.indexOf(type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val type = viewTypes[viewType]
        val delegate = (headers + items + footers).first { it.javaClass == type }
        return Holder(delegate.createView(parent))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        rowAt(position).bind(holder.itemView)
    }
}
