/*
 * Chains a second animation after the first. When the watched animator ends, a 400 ms linear
 * animation from 0 to 1 starts, drives FavoriteAddressUpdateListener for the fragment, and is
 * added to the fragment's animators list. Start, cancel and repeat events are ignored.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment

internal class FavoriteAddressAnimatorListener(
    private val fragment: FavoriteAddressFormFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        ValueAnimator.ofFloat(0f,1f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener(FavoriteAddressUpdateListener(fragment = fragment))
            addListener(FavoriteAddressEndListener())
            duration = 400
            start()
            fragment.animators.add(this)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
