/*
 * Shows a fixed list of text rows in a RecyclerView, each with an optional left drawable, and
 * reports taps by adapter position to an optional callback. Each holder gets its click listener
 * once, when it is created. onBindViewHolder sets the text, the size and the drawable on every
 * bind. The count, creation and binding overrides are final, so subclasses cannot change them.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.coremobile.dpToPxInt

open class SingleTextAdapter(
    private val items: List<SingleTextItem>,
    private val onItemClick: ((Int) -> Unit)?,
) : RecyclerView.Adapter<SingleTextAdapter.SingleTextViewHolder>() {

    data class SingleTextItem(
        val text: String,
        @DrawableRes
        val drawableRes: Int? = null,
        val textPaddingInDp: Int = 16,
    )

    class SingleTextViewHolder(
        binding: ItemSingleTextBinding,
        onItemClick: ((Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {
        val textView = binding.simpleText

        /**
         * The listener is attached once per holder. The position is read at click time, so it
         * follows rebinding; a click during a removal (RecyclerView.NO_POSITION) is ignored.
         */
        init {
            onItemClick?.let { handler ->
                textView.setOnClickListener {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) handler.invoke(bindingAdapterPosition)
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleTextViewHolder {
        return SingleTextViewHolder(
            binding = ItemSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent),
            onItemClick = onItemClick,
        )
    }

    final override fun onBindViewHolder(holder: SingleTextViewHolder, position: Int) {
        with(items[position]) {
            holder.textView.apply {
                text = this@with.text
                // The size is in sp, so it follows the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                // A drawable goes on the left side with 12 dp of padding, which dpToPxInt converts
                // to pixels.
                drawableRes?.let { drawableRes ->
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, drawableRes),
                        null,
                        null,
                        null,
                    )
                    compoundDrawablePadding = dpToPxInt(12)
                } ?: run {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    compoundDrawablePadding = 0
                }
            }
        }
    }

}
