/*
 * Interface for an object that edits a tree of N nodes relative to a current node, with hooks
 * called around a batch of changes.
 */
package unnamed

interface NodeApplier<N> {
    val current: N

    fun down(node: N)
    fun insertBottomUp(index: Int, node: N)
    fun insertTopDown(index: Int, node: N)
    fun move(from: Int, to: Int, count: Int)
    fun remove(index: Int, count: Int)
    fun clear()
    fun onBeginChanges()
    fun onEndChanges()

    fun up()
}
