/*
 * Pins the hint's alpha at 1 when its animation ends, whatever fraction the last update frame left
 * it at.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.calrarex.main.MainFragment

/** Ends the price hint's appearance fully shown. */
class TooltipShowListener(private val fragment: MainFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.tooltipHolder.alpha = 1f
    }
}
