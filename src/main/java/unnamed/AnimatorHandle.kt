package unnamed

import android.animation.Animator

/** A running animation kept so that its screen can stop it. */
class AnimatorHandle(private val animator: Animator) {
    fun cancel() = animator.cancel()
}
