package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item's click: hands [listener] the holder's position in its adapter at click time
 * ([kind] tells apart the item's clickable views; 0 is the item's one action).
 */
class NearestAddressClickListener(
    private val listener: (Int) -> Unit,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) listener(position)
    }
}
