/*
 * Walks a node tree depth-first. It calls onPositioned for each node that is Idle, placed, and has
 * no measure or layout pending, then clears that node's dispatch flag before moving on to its
 * children.
 */
package unnamed

class NodeTreeDispatcher {
    val pendingNodes = ModifierList<ModifierChain>(arrayOfNulls(16))

    // Notifies the positioned callbacks of an idle, placed node, then walks its children
    fun dispatchNode(node: ModifierChain) {
        val state = node.layoutState
        if (state.stage == ModifierChain.Stage.Idle && !state.measurePending && !state.layoutPending &&
            node.isPlaced
        ) {
            node.positionedCallbacks?.let { nl ->
                val count = nl.size
                // The do-while loop runs count times. The size check keeps it from reading index 0
                // of an empty list.
                if (count > 0) {
                    val items = nl.content
                    var i = 0
                    do {
                        // Each entry pairs the coordinates with the modifier to notify. An element
                        // of any other shape fails the casts with ClassCastException.
                        val e = items[i] as Pair<*, *>
                        val coords = e.first
                        val modifier = e.second as PositionedModifier
                        modifier.onPositioned(coords as LayoutCoordinates)
                    } while (++i < count)
                }
            }
        }

        // The flag is cleared even for nodes whose callbacks were skipped, so every visited node
        // ends up marked as handled.
        node.needsOnPositionedDispatch = false
        val children = node.children()
        val childCount = children.size
        if (childCount > 0) {
            val items = children.content
            var i = 0
            do {
                // Recursion depth equals the depth of the tree.
                dispatchNode(items[i] as ModifierChain)
            } while (++i < childCount)
        }
    }
}
