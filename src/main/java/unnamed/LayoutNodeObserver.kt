/*
 * Runs a block under SnapshotReadObserver, keyed to a ModifierChain node, together with a callback
 * that takes that node when reads in the block change. observeMeasure, observeLayout and
 * observeRemeasure each choose the lookahead callback only when isLookahead is set and the node
 * has a lookaheadScope; otherwise they choose the regular one. All three go through observe, and
 * onChangedCallback is passed on unchanged to SnapshotReadObserver.
 */
package unnamed

internal class LayoutNodeObserver(onChangedCallback: (() -> Unit) -> Unit) {
    private val snapshotObserver = SnapshotReadObserver(onChangedCallback)
    /**
     * These fields hold singleton objects, so the same function instance is passed for every node
     * of a kind.
     */
    private val clearRemeasure = ClearRemeasure
    private val clearRelayout = ClearRelayout
    private val clearMeasurePending = ClearMeasurePending
    private val clearLookaheadMeasurePending = ClearLookaheadMeasurePending
    private val clearLayoutPending = ClearLayoutPending
    private val clearLookaheadLayoutPending = ClearLookaheadLayoutPending

    fun observeMeasure(node: ModifierChain, isLookahead: Boolean, block: () -> Unit) {
        // A node without a lookaheadScope uses the regular callback even when isLookahead is true.
        val flag = (isLookahead && node.lookaheadScope != null)
        if (flag) {
            observe(target = node, onChanged = clearLookaheadMeasurePending, block = block)
        } else {
            observe(target = node, onChanged = clearMeasurePending, block = block)
        }
    }

    fun observeLayout(node: ModifierChain, isLookahead: Boolean, block: () -> Unit) {
        val flag = (isLookahead && node.lookaheadScope != null)
        if (flag) {
            observe(target = node, onChanged = clearLookaheadLayoutPending, block = block)
        } else {
            observe(target = node, onChanged = clearLayoutPending, block = block)
        }
    }

    fun observeRemeasure(node: ModifierChain, isLookahead: Boolean, block: () -> Unit) {
        val flag = (isLookahead && node.lookaheadScope != null)
        if (flag) {
            // Lookahead nodes get the requestRemeasure callback and the others get
            // requestRelayout. Both pass false and skip detached nodes.
            observe(target = node, onChanged = clearRemeasure, block = block)
        } else {
            observe(target = node, onChanged = clearRelayout, block = block)
        }
    }

    /**
     * Generic over LayoutNodeBase, so onChanged receives the target with its own type.
     */
    fun <T : LayoutNodeBase> observe(target: T, onChanged: (T) -> Unit, block: () -> Unit) {
        snapshotObserver.observeReads(
            target = target,
            onChanged = onChanged,
            block = block,
        )
    }
}
