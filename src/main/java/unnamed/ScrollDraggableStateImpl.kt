/*
 * Adapts a scroll state to drag input: collectInScope runs the drag block under the state's
 * mutator at the given priority and stores that scope. dispatchDelta then scrolls through the
 * stored scope.
 */
package unnamed

class ScrollDraggableStateImpl(private val state: ValueState<ScrollState>) : SuspendRunner, DragScope {
    /**
     * Stays NoOpScrollScope until collectInScope first runs.
     */
    var dragState: ScrollScope = NoOpScrollScope

    override suspend fun collectInScope(
        priority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ) {
        state.value.mutator.mutate(priority) {
            dragState = this
            block(this@ScrollDraggableStateImpl)
        }
    }

    override fun dispatchDelta(value: Long, rawValue: Long) {
        state.value.scroll(dragState, value, ScrollDelta(rawValue), 1)
    }
}
