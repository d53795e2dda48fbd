/*
 * Feeds the chip row under the pickup card from a list of saved points. When the destination field
 * is hidden, every chip position shifts by one, so chip 0 carries no point and opens the address
 * search instead.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import com.calrarex.main.chip_row.FirstPositionFixedChipRow
import telsanix.all.R

/**
 * The chips under the pickup card: the client's addresses, a tap making one the destination.
 * With the "where to" field hidden, a first chip opens the search at the destination instead.
 */
class PointChipsAdapter(
    private val itemCount: Int,
    private val isWhereToShown: Boolean,
    private val chipPoints: List<GeoPoint>,
    private val fragment: MainFragment,
) : FirstPositionFixedChipRow.Adapter() {

    /**
     * Chip index minus offset gives the point's index: with offset 1, chip 0 maps to -1 (no point)
     * and chip 1 to chipPoints[0].
     */
    private val offset = if (isWhereToShown) 0 else 1

    override val countItems: Int
        get() = itemCount

    /**
     * Any index without a point, the shifted first chip included, opens the address search (1)
     * instead of setting a destination.
     */
    override val onChipClick: (Int) -> Unit = { index ->
        val point = chipPoints.getOrNull(index - offset)
        if (point == null) {
            fragment.openAddressSearch(1)
        } else {
            fragment.mainViewModel.onEvent(MainViewModel.Event.SetDestination(point))
        }
    }

    override val chipColor: (Int) -> Int = {
        ContextCompat.getColor(fragment.requireContext(), R.color.colorLightBackground)
    }

    /**
     * Only the chips before the offset show the add icon; all others show the ring icon.
     */
    override val chipIcon: (Int) -> Drawable = { index ->
        DrawableSpec.ResourceIcon(
            if (index < offset) R.drawable.ic_add_point else R.drawable.ic_ring_blue_inner_ratio_10f,
            size = DrawableSpec.IconSize.size16,
        ).toDrawable()
    }

    /**
     * A chip without a point is labelled with the localized "to" text.
     */
    override val chipText: (Int) -> CharSequence = { index ->
        chipPoints.getOrNull(index - offset)?.displayName ?: getMainKey().getString("to")
    }
}
