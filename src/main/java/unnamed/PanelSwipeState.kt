/*
 * Swipe state over SwipeAnchorValue anchors that builds its own SwipeNestedScrollHandler, passing
 * itself, at construction.
 */
package unnamed

class PanelSwipeState(
    initialValue: SwipeAnchorValue,
    animationSpec: MotionSpec<Float>,
    confirmStateChange: (SwipeAnchorValue) -> Boolean,
) : SwipeStateHolder<SwipeAnchorValue>(initialValue, animationSpec, confirmStateChange) {
    val swipeableHelper: SwipeNestedScrollHandler = SwipeNestedScrollHandler(this)
}
