/*
 * Passes a bring-into-view request to each wrapper in the list whose coordinates are attached,
 * using the wrapper's own handler or else its default one, with the requested rect or else the
 * node's full bounds.
 */
package unnamed

internal class BringIntoViewRequesterImpl : ActionHandler {
    val value = ModifierList<DefaultParentWrapper>(arrayOfNulls(16))

    override suspend fun bringIntoView(rect: BringIntoViewScope?) {
        val size = value.size
        // An empty list returns here, because the do-while below reads the first entry before it
        // checks the index.
        if (size <= 0) return
        val content = value.content

        var index = 0
        do {
            val wrapper = content[index] as DefaultParentWrapper
            val coordinates: NodeCoordinator? = wrapper.layoutCoordinates
            val attached: NodeCoordinator? = if (coordinates != null && coordinates.isAttached) coordinates else null
            if (attached != null) {
                // Without a requested rect, the whole bounds of the node are used
                val targetRect = rect ?: RectUtils.fromSize(SizeUtils.toSize(attached.size))
                val handler = wrapper.handler ?: wrapper.defaultHandler
                handler.bringChildIntoView(targetRect, attached)
            }
        } while (++index < size)
    }
}
