/*
 * Suspends while it animates the ripple layer's alpha to pressAlpha using the given spec.
 */
package unnamed

suspend fun StateLayerInteractionAnimator(state: RippleStateLayer, pressAlpha: Float, animationSpec: MotionSpec<Float>) {
    state.alphaAnimatable.animateTo(pressAlpha, animationSpec)
}
