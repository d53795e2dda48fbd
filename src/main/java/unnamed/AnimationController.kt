package unnamed

/**
 * Something that runs an animation: [AnimatorEndListener] has it finish when the animator ends and
 * then tells its [callback], if one is set.
 */
abstract class AnimationController {
    @JvmField
    var callback: AnimationCallback? = null

    abstract fun finishAnimation()
}
