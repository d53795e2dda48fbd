/*
 * Slides the row's fixed chip view vertically over 250 ms when the scroll offset switches between
 * zero and non-zero, keeping the last state in the row's isScrolled.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import com.calrarex.main.chip_row.FirstPositionFixedChipRow

class ChipRowScrollAnimator(
    private val chipRow: FirstPositionFixedChipRow
) : (Int) -> Unit {
    override fun invoke(scrollOffset: Int) {
        val scrolled = scrollOffset != 0
        // Repeated offsets with the same scrolled state start no animation.
        if (scrolled != chipRow.isScrolled) {
            var newOffset = when {
                scrolled -> 0
                else -> {
                    val adapter = chipRow.adapter
                    // Back at the top, an empty adapter keeps the target at 0.
                    if (adapter != null && adapter.countItems == 0) 0 else chipRow.fixedChipView.height
                }
            }
            // Cancelling first keeps two animations from driving the same view.
            chipRow.scrollAnimator?.cancel()
            val animator = ObjectAnimator.ofFloat(
                chipRow.fixedChipView,
                View.TRANSLATION_Y,
                chipRow.fixedChipView.translationY,
                newOffset.toFloat()
            ).apply {
                duration = 250
                start()
            }
            chipRow.scrollAnimator = animator
        }
        chipRow.isScrolled = scrolled
    }
}
