package unnamed

import android.animation.Animator

/**
 * A running animation the screen may cancel before it ends.
 */
class CancellableAnimation(private val animator: Animator) {
    fun cancel() {
        animator.cancel()
    }
}
