/*
 * RecyclerView adapter that lists every GeoPoint after the first, so row r shows points[r + 1].
 * Rows are built by onCreateViewHolder, which inflates the item layout and checks each child view,
 * and filled by bind, which sets the name, hides the divider on the last row and picks a stop
 * marker: a ring for the final point, a numbered circle otherwise. Clicks on a row or its remove
 * button report the point index, not the row, to PointActionListener.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.graphics.Typeface
import androidx.viewbinding.ViewBindings
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import telsanix.all.R

class MultiplePointAdapter(
        private val points: List<GeoPoint>,
        private val listener: PointActionListener
) :RecyclerView.Adapter<MultiplePointAdapter.PointViewHolder>()  {

    /**
     * Caches the row's views once, so bind only sets their content.
     */
    class PointViewHolder(binding: MultiplePointEditItemBinding, listener: PointActionListener) :
        RecyclerView.ViewHolder(binding.root) {
        val address: TextView = binding.multiplePointAddress
        val divider: View = binding.multiplePointDivider
        val stopNumber: ImageView = binding.stopNumber
        val removeButton: FloatingActionButton = binding.multiplePointRemove

        init {
            // adapterPosition is read at click time, so it follows moves made after binding. The
            // listener gets the point's index, one above the row (the first point is not listed).
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onEdit(adapterPosition + 1) }
            removeButton.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onRemove(adapterPosition + 1) }
        }
    }

    /**
     * Receives indices into points, row plus one, never row positions.
     */
    interface PointActionListener {
        fun onRemove(position: Int)
        fun onEdit(position: Int)
    }

    /**
     * Example with four points: three rows; row 0 shows index 1 with a circle reading "1" and a
     * divider, and row 2 maps to index 3, the last index, so it gets the ring and no divider.
     */
    fun bind(holder: PointViewHolder, position: Int) {
        /* The first point is not listed */
        val index = position + 1
        val point = points[index]

        val isLast = index == points.lastIndex
        holder.address.text = point.displayName
        holder.divider.visibility = if (isLast) View.GONE else View.VISIBLE

            val drawable: Drawable = if (isLast) {
                DrawableSpec.ResourceIcon(
                    R.drawable.ic_ring_black_inner_ratio_6f,
                    R.color.colorDarkBackground,
                    DrawableSpec.IconSize.size24
                ).toDrawable()
            } else {
                val text = DrawableSpec.TextIcon(
                    index.toString(),
                    Typeface.DEFAULT_BOLD,
                    DrawableSpec.IconSize.size16 )
                // dpToPxInt turns the 5 dp padding into pixels for the circle behind the number.
                val circle = DrawableSpec.ShapedIcon( R.color.colorDarkBackground,
                    padding = dpToPxInt(5)
                )
                DrawableSpec.LayeredIcon(text, circle, 0).toDrawable()
            }
        holder.stopNumber.setImageDrawable(drawable)

        // The cross icon is rebuilt on each bind, even though it is the same for every row.
        holder.removeButton.setImageDrawable( DrawableSpec.ResourceIcon(
            R.drawable.ic_cross,
            R.color.colorLightBackground,
            DrawableSpec.IconSize.size16
            ).toDrawable()
        )
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        bind(holder, position)
    }

    /**
     * Payloads are ignored; every partial update rebinds the whole row.
     */
    override fun onBindViewHolder(holder: PointViewHolder, position: Int, payloads: MutableList<Any>) {
        bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_multiple_point_edit_item, parent, false)
        // missingId is moved forward before each lookup, so if one fails it names the first child
        // not found, e.g. multiple_point_divider when only the address exists.
        var missingId = R.id.multiple_point_address
        val address = ViewBindings.findChildViewById<View>(view, R.id.multiple_point_address) as TextView?
        if (address != null) {
            missingId = R.id.multiple_point_divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.multiple_point_divider)
            if (divider != null) {
                missingId = R.id.multiple_point_remove
                val removeButton = ViewBindings.findChildViewById<View>(view, R.id.multiple_point_remove) as FloatingActionButton?
                if (removeButton != null) {
                    missingId = R.id.stop_number
                    val stopNumber = ViewBindings.findChildViewById<View>(view, R.id.stop_number) as ImageView?
                    if (stopNumber != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        val binding = MultiplePointEditItemBinding(
                            view as LinearLayout,
                            address,
                            divider,
                            removeButton,
                            stopNumber
                        )
                        return PointViewHolder(binding, listener)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * One row fewer than points; a single point gives zero rows.
     */
    override fun getItemCount(): Int {
        /* The first point is not listed */
        return points.size - 1
    }
}
