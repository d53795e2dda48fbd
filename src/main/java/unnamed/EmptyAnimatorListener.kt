/*
 * Implements every Animator.AnimatorListener callback as a no-op, so attaching it reacts to no
 * animation start, end, cancel or repeat.
 */
package unnamed

private class EmptyAnimatorListener : android.animation.Animator.AnimatorListener {

    override fun onAnimationStart(p0: android.animation.Animator) {
    }

    override fun onAnimationEnd(p0: android.animation.Animator) {
    }

    override fun onAnimationCancel(p0: android.animation.Animator) {
    }

    override fun onAnimationRepeat(p0: android.animation.Animator) {
    }
}
