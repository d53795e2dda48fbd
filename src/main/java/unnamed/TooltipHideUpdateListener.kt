package unnamed

import android.animation.ValueAnimator
import androidx.core.view.updatePadding
import com.calrarex.main.MainFragment

/**
 * The price hint going: it fades out while the points card gives back the room it made for it.
 */
class TooltipHideUpdateListener(private val fragment: MainFragment, private val bottomPadding: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The screen may have gone to another one while the hint went: there is no card to move.
        if (fragment.view == null) return
        val progress = animation.animatedValue as Float
        val tooltip = fragment.tooltipHolder
        tooltip.alpha = 1f - progress
        fragment.mainBinding.baseBottomSheet.cardViewWithAddress.updatePadding(bottom = (bottomPadding * (1f - progress)).toInt())
    }
}
