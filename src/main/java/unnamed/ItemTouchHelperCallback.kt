/*
 * Lets a RecyclerView's ItemTouchHelper swipe away saved favourite rows of AddressMainViewAdapter
 * and no other rows. Each callback first resolves the row through favoriteAt, which reads the
 * row's item from the adapter's items at its binding position. getSwipeDirs turns swiping off for
 * any row that does not resolve, and onSwiped reports the favourite's own index, not the row
 * position. While a row is pulled sideways, onChildDraw paints the red rectangle under it.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import telsanix.all.R

/**
 * Swiping a saved favourite address off the one row search list: only those rows move, sideways,
 * over a red background; a finished swipe hands the favourite's index to [onSwiped].
 */
class ItemTouchHelperCallback(context: Context, private val onSwiped: (Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val background = Paint().apply { color = ContextCompat.getColor(context, R.color.colorRed) }

    /**
     * Returns null when the holder belongs to another adapter, when its position is NO_POSITION
     * (-1, which getOrNull maps to null), or when the item is not a saved favourite.
     */
    private fun favoriteAt(viewHolder: RecyclerView.ViewHolder): AddressMainViewAdapter.AddressItem.FavoriteAddressItem? {
        val adapter = viewHolder.bindingAdapter as? AddressMainViewAdapter ?: return null
        val item = adapter.items.getOrNull(viewHolder.bindingAdapterPosition) as? AddressMainViewAdapter.AddressItem.FavoriteAddressItem
        return item?.takeIf { it.type is AddressMainViewAdapter.AddressItem.FavoriteAddressItem.FavoriteType.SavedFavoriteType }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (favoriteAt(viewHolder) != null) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        favoriteAt(viewHolder)?.let { onSwiped(it.index) }
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean,
    ) {
        val row = viewHolder.itemView
        if (dX != 0f) c.drawRect(row.left.toFloat(), row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat(), background)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
