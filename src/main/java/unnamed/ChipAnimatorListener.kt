package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.calrarex.main.chip_row.FirstPositionFixedChipRow

/**
 * When the chip row has faded out, its chips are rebuilt from the row's new adapter, so they fade
 * back in with the new content.
 */
class ChipAnimatorListener(private val row: FirstPositionFixedChipRow) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        row.chipRow.adapter = row.adapter?.let { ChipRowTabAdapter(it) }
    }
}

/** Shows the chips of a [FirstPositionFixedChipRow.Adapter] as the tabs of the row's scroll view. */
class ChipRowTabAdapter(private val chips: FirstPositionFixedChipRow.Adapter) : TabScrollView.Adapter() {
    override val itemCount: Int
        get() = chips.countItems

    override fun bindItem(view: TextView, position: Int) {
        view.text = chips.chipText(position)
        if (view is Chip) {
            // A chip draws its own background, so its colour and icon go through the chip.
            view.chipIcon = chips.chipIcon(position)
            view.chipBackgroundColor = ColorStateList.valueOf(chips.chipColor(position))
        } else {
            view.icon = chips.chipIcon(position)
            view.setBackgroundColor(chips.chipColor(position))
        }
        view.setOnClickListener { chips.onChipClick(position) }
    }
}
