/*
 * Keeps ModifierChain entries in a set ordered by a LayoutComparator, and rejects invalid entries
 * on both add and remove.
 */
package unnamed

class NodeSet {
    val lazyValue = LazyFactory.createLazy(LazyThreadSafetyMode.NONE, Initializer.instance)
    val comparator: LayoutComparator = LayoutComparator()
    val nodes: ComparatorTreeSet<ModifierChain> = ComparatorTreeSet(
        comparator
    )

    fun addNode(node: ModifierChain) {
        // check throws IllegalStateException for an invalid node, so such a node never reaches the
        // set.
        check(node.valid)
        nodes.add(node)
    }

    fun removeNode(node: ModifierChain): Boolean {
        check(node.valid)
        return nodes.remove(node)
    }

    val isEmpty: Boolean
        get() = nodes.isEmpty()

    override fun toString(): String {
        return nodes.toString()
    }
}
