/*
 * Invoking the action restarts a transition state's animation only when its start or end value has
 * changed; equal values leave the running animation untouched.
 */
package unnamed

class AnimationUpdateAction constructor(
    private val value: Any?,
    private val mutableTransitionState: Transition.TransitionState<Any?, Any?>,
    private val initialValue: Any?,
    private val spec: AnimationSpec<Any?>) : Function0<Unit> {
    override fun invoke() {
        // When both endpoints still match, nothing is reassigned, so repeated calls with the same
        // values keep the current animation and its flags.
        if (value != mutableTransitionState.startValue ||
            initialValue != mutableTransitionState.endValue
        ) {
            mutableTransitionState.startValue = value
            mutableTransitionState.endValue = initialValue
            mutableTransitionState.animationSpec = spec
            mutableTransitionState.animation = TargetBasedAnimation(
                spec,
                mutableTransitionState.typeConverter,
                value,
                initialValue,
                null
            )
            mutableTransitionState.transition.isRunning.value = true
            mutableTransitionState.isFinished = false
            mutableTransitionState.startOnTheNextFrame = true
        }
    }
}
