/*
 * Shows a fixed list of favorite addresses in a RecyclerView, one FavoriteAddressView per row.
 * Views are built in code and filled on bind from the item at that position. Each row reports
 * clicks back as its adapter position.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.favorite_addresses.internal.FavoriteAddressView
import telsanix.all.R

/**
 * Адаптер для отображения списка избранных адресов пользователя.
 */
internal class FavoriteAddressAdapter(
    private val data: List<FavoriteAddress>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<FavoriteAddressAdapter.FavoriteAddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteAddressViewHolder {
        val favoriteAddressView =
            FavoriteAddressView(parent.context)
        // Rows take the full parent width and size their height to their content.
        favoriteAddressView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return FavoriteAddressViewHolder(favoriteAddressView)
    }

    override fun onBindViewHolder(holder: FavoriteAddressViewHolder, position: Int) {
        val item = data[position]
        with(item) {
            holder.view.apply {
                // The when is exhaustive over the categories. Other and ClientAddress share the
                // ring icon.
                val drawableId = when (category) {
                    FavoriteAddress.AddressCategory.Home -> R.drawable.ic_home
                    FavoriteAddress.AddressCategory.Work -> R.drawable.ic_work
                    FavoriteAddress.AddressCategory.Other, FavoriteAddress.AddressCategory.ClientAddress -> R.drawable.ic_ring_black_inner_ratio_6f
                }
                setIcon(DrawableSpec.ResourceIcon(
                    resId = drawableId,
                    size = DrawableSpec.IconSize.size24
                ).toDrawable())
                setTitle(item.title)
                setSubtitle(item.point.displayName)
            }
        }
    }

    override fun getItemCount() = data.size

    inner class FavoriteAddressViewHolder(val view: FavoriteAddressView) :
        RecyclerView.ViewHolder(view) {

        init {
            // The listener is set once per holder and reads adapterPosition at click time, so it
            // reports the current row even after rebinding. The value can be NO_POSITION (-1)
            // while a layout is pending.
            view.setClickListener { onItemClick(adapterPosition) }
        }
    }
}
