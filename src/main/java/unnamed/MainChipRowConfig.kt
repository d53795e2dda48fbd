/*
 * Turns a list of geo points into a chip row for the main screen. Unless hasFixedFirst is set,
 * position 0 is an extra "to" chip that opens the points editor, and every other position shows
 * points[position - 1], so position 2 shows points[1]. With hasFixedFirst set, positions map
 * straight to points. Clicks, icons and text all apply the same shift, and every chip uses one
 * light grey color.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment
import com.calrarex.main.chip_row.FirstPositionFixedChipRow
import telsanix.all.R

public class MainChipRowConfig(
  public override val fixedPosition: Int,
  public val hasFixedFirst: Boolean,
  public val points: List<GeoPoint>,
  public val fragment: MainFragment,
) : FirstPositionFixedChipRow.Adapter() {
  public override fun getClickHandler(): (Int) -> Unit {
    return { position: Int ->
      var index = position
      if (index == 0 && !hasFixedFirst) {
        fragment.openPointsEditor()
      } else {
        // Without a fixed first chip, position 0 is the extra "to" chip
        if (!hasFixedFirst) {
          index -= 1
        }

        // The chip's point is sent to the view model in a SelectPoint action.
        fragment.viewModel.handleAction(MainViewModel.Action.SelectPoint(1, points[index]))
      }
    }
  }

  public override fun getColorProvider(): (Int) -> Int {
    return LightGreyColorProvider
  }

  public override fun getIconProvider(): (Int) -> Drawable {
    return { index: Int ->
      if (index == 0 && !hasFixedFirst) {
        // The extra chip gets a ring icon; point chips get a clock icon with 4 dp padding.
        DrawableSpec.ResourceIcon(R.drawable.ic_ring_blue_inner_ratio_10f, size = DrawableSpec.IconSize.lookup.getDefault()).toDrawable()
      } else {
        DrawableSpec.ResourceIcon(R.drawable.ic_clock, size = DrawableSpec.IconSize.lookup.getDefault(), padding = dpToPxInt(4)).toDrawable()
      }
    }
  }

  public override fun getTextProvider(): (Int) -> CharSequence {
    return { position: Int ->
      var index = position
      val text: String
      if (index == 0 && !hasFixedFirst) {
        text = getMainKey().getString("to")
      } else {
        if (!hasFixedFirst) {
          index -= 1
        }

        text = points[index].getDisplayName()
      }

      text
    }
  }

  public object LightGreyColorProvider : (Int) -> Int {
    public override operator fun invoke(it: Int): Int {
      // Returns a color resource id, not a resolved color value.
      return R.color.colorLightGrey5
    }
  }
}
