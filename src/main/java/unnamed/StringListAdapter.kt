/*
 * Displays a list of strings as single-text rows and reports the tapped row's string to
 * onItemClick. items is replaced from outside, and the adapter reads it when binding, counting and
 * handling clicks.
 */
package unnamed

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class StringListAdapter(private val onItemClick: Function1<in String, Unit>) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {
    var items: List<String> = emptyList()

    inner class StringViewHolder(binding: SimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView: AppCompatTextView = binding.simpleText

        init {
            itemView.setOnClickListener {
                val position = getAdapterPosition()
                // NO_POSITION skips taps on a row that has no adapter position. The string is
                // looked up at tap time, so it comes from the current items list.
                if (position != RecyclerView.NO_POSITION) onItemClick(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding: SimpleTextBinding = SimpleTextBinding.inflate(parent.layoutInflater, parent)
        return StringViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.textView.setText(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
