package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.calrarex.main.MainFragment

/** Ends the price hint's going with it hidden. */
class TooltipHideListener(private val fragment: MainFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.tooltipHolder.hide()
    }
}
