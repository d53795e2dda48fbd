package unnamed

/**
 * Told by [AnimatorEndListener] once an [AnimationController]'s animation has finished.
 */
fun interface AnimationCallback {
    fun onAnimationFinished()
}
