/*
 * RecyclerView adapter that shows a list of texts, each with an icon visible only when its flag is
 * true. View holders are built by looking up the icon and text children of the inflated layout.
 * Each bound row gets a click listener that refers to its holder, which carries the item click
 * callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import telsanix.all.R

class SelectingTextAdapter(val items: List<Pair<String, Boolean>>, val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectingTextViewHolder
        val item = items[position]
        viewHolder.binding.text.text = item.first
        viewHolder.binding.icon.visibility = if (item.second) View.VISIBLE else View.GONE
        // A new listener is set on every bind, so a recycled row never keeps the listener of the
        // holder it had before.
        viewHolder.binding.root.setOnClickListener(IndexedClickListener(viewHolder, 10))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_selecting_text, parent, false)
        // Id of the child view reported when it cannot be found
        var missingId = R.id.selecting_text_icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.selecting_text_icon)
        if (icon != null) {
            // The icon was found, so any failure from here on means the text child is missing.
            missingId = R.id.selecting_text_text
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.selecting_text_text)
            if (text != null) {
                // The layout root is cast to FrameLayout; any other root type throws
                // ClassCastException.
                val binding = SelectingTextBinding(view as FrameLayout, icon, text)
                return SelectingTextViewHolder(binding, onItemClick)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached when either child is absent. It names the first one missing; if both are gone,
        // that is the icon.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = items.size

    class SelectingTextViewHolder(val binding: SelectingTextBinding, val clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root)
}
