package unnamed

import android.animation.ValueAnimator
import androidx.core.view.updatePadding
import com.calrarex.main.MainFragment

/**
 * The price hint appearing: it fades in while the points card makes room for it under its
 * bottom padding (from bottomPadding up by the hint's height).
 */
class TooltipShowUpdateListener(private val bottomPadding: Int, private val fragment: MainFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The screen may have gone to another one meanwhile: there is no card to move.
        if (fragment.view == null) return
        val progress = animation.animatedValue as Float
        val tooltip = fragment.tooltipHolder
        tooltip.alpha = progress
        val room = (tooltip.height * progress).toInt()
        fragment.mainBinding.baseBottomSheet.cardViewWithAddress.updatePadding(bottom = maxOf(bottomPadding, room))
    }
}
