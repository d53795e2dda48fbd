/*
 * Declares an options adapter whose view holders wire each item's button to one shared callback
 * that receives no item or position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class OptionsAdapter(private val onItemClick: () -> Unit) :
    ViewHolderAdapter<OptionsAdapter.OptionViewHolder>() {


    class OptionViewHolder(
        val binding: OptionItemBinding,
        onClick: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {}

        init {
            binding.button.setOnClickListener { onClick() }
        }
    }


}
