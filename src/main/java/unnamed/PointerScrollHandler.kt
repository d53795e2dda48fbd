/*
 * Launches a scroll with the given velocity in the current dispatcher's scope and returns without
 * waiting for it to finish.
 */
package unnamed

class PointerScrollHandler(
    val pointerDelta: MutableState<NestedScrollDispatcher>,
    val scrollingLogicState: State<ScrollingLogic>
) : suspend (CoroutineScope, Velocity) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, velocity: Velocity) {
        pointerDelta.value.coroutineScope.launch {
            scrollingLogicState.value.scroll(velocity)
        }
    }
}
