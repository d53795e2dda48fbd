/*
 * Fills each chip TextView from a FirstPositionFixedChipRow.Adapter data source, and attaches a
 * ChipClickListener that holds the data source and the position. A null result from any provider
 * leaves that part of the view as it was.
 */
package unnamed

import android.widget.TextView
import com.calrarex.coremobile.dpToPx
import com.calrarex.main.chip_row.FirstPositionFixedChipRow
import telsanix.all.R

class ChipRowAdapter(private val dataSource: FirstPositionFixedChipRow.Adapter) : TabScrollView.Adapter() {

    override fun getItemCount() = dataSource.getItemCount()

    override fun bindItem(view: TextView, position: Int) {
        dataSource.iconProvider(position)?.let {
            view.setDrawable(it)
        }

        dataSource.textProvider(position)?.let(view::setText)

        // The value from textSizeProvider is used as the background's tintRes. All four corners
        // are rounded by 8dp, converted to pixels.
        dataSource.textSizeProvider(position)?.let {
            val radius = dpToPx(8f)
            view.background = DrawableSpec.RoundedShape(tintRes = it,
                radius = DrawableSpec.CornerRadii(radius, radius, radius, radius),
                shape = DrawableSpec.CornerSpec(R.color.colorLightGrey3, DrawableSpec.CornerRadii(0f, 0f, 0f, 0f))
            ).toDrawable()
        }
        view.setOnClickListener(ChipClickListener(dataSource, position, 2))
    }
}
