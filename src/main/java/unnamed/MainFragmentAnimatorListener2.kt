/*
 * Animator listener that ignores start, repeat and cancel, and only at animation end asks the main
 * fragment to run a forced state update.
 */
package unnamed

import android.animation.Animator
import com.calrarex.main.MainFragment

class MainFragmentAnimatorListener2(
    private val fragment: MainFragment
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // First argument is left at its default value
        fragment.launchStateUpdate(force = true)
    }
}
