/*
 * Contract that merges three LinkedNode values into one, accepts a node through apply and reports
 * the current node.
 */
package unnamed

interface LayoutPlacementSink {
    fun combine(
        left: LinkedNode,
        origin: LinkedNode,
        right: LinkedNode
    ): LinkedNode
    
    fun apply(node: LinkedNode)
    fun getCurrent(): LinkedNode
}
