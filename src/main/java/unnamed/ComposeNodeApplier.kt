/*
 * Applies tree edits to a ModifierChain tree: inserts, moves and range removals act on the current
 * node, and clearing acts on the root.
 */
package unnamed

internal class ComposeNodeApplier(root: ModifierChain) : AbstractApplier<ModifierChain>(root) {
    override fun insert(index: Int, instance: ModifierChain) {
        current.insertAt(index, instance)
    }

    override fun onRemove(index: Int, instance: ModifierChain) {
    }

    override fun onEndChanges() {
        // Reports the end of each batch of changes to the root's owner and does nothing when the
        // root has no owner.
        root.owner?.onEndChanges()
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.moveChildren(from = from, to = to, count = count)
    }

    override fun removeRange(index: Int, count: Int) {
        current.removeChildren(index = index, count = count)
    }

    override fun clear() {
        root.clearChildren()
    }
}
