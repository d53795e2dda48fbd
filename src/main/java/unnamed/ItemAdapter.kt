package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are view bindings of one kind: a subclass makes a row's binding and
 * fills it for a position.
 */
abstract class ItemAdapter<B : ViewBinding> : RecyclerView.Adapter<ItemAdapter.Holder<B>>() {

    /** A row: its binding. */
    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    abstract fun onCreateViewHolder(parent: ViewGroup): B

    abstract fun onBindViewHolder(context: Context, binding: B, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> = Holder(onCreateViewHolder(parent))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) =
        onBindViewHolder(holder.itemView.context, holder.binding, position)
}
