/*
 * Listens to an animator and, only when it ends, asks the fragment to update its state with
 * isAnimation set. Its start, repeat and cancel callbacks do nothing.
 */
package unnamed

import android.animation.Animator
import com.calrarex.main.MainFragment

class MainFragmentAnimatorListener(private val fragment: MainFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        fragment.launchStateUpdate(isAnimation = true)
    }

    override fun onAnimationStart(animator: Animator) {}
}
