package unnamed

import android.view.View

/**
 * Click listener that acts on [target]; [index] says which action: 10 reports the position of a
 * clicked SelectingTextAdapter row to the row's click listener.
 */
class IndexedClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            10 -> {
                val holder = target as SelectingTextAdapter.SelectingTextViewHolder
                holder.clickListener(holder.bindingAdapterPosition)
            }
        }
    }
}
