/*
 * Routes a pointer input event through a Compose layout tree. It turns the raw event into
 * per-pointer changes, hit-tests presses against the root to build hit paths, and dispatches the
 * changes along those paths. It then reports whether anything was dispatched and whether movement
 * was consumed. A reentrancy flag makes nested calls return an empty result and stops clear from
 * running mid-dispatch.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HitPathTracker
import androidx.compose.ui.input.pointer.PointerInputChangeEventProducer
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PointerInputFilter
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.input.pointer.ProcessResult
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChangeInternal
import androidx.compose.ui.node.HitTestResult
import androidx.compose.ui.node.LayoutNode

class TreeLayoutManager(val root: LayoutNode) {
    private val treeBuilder = HitPathTracker(root.coordinates)
    private val pool = PointerInputChangeEventProducer()
    private val pending = HitTestResult<PointerInputFilter>()
    private var layoutInProgress = false

    fun layoutTree(rp: PointerInputEvent, positionCalculator: PositionCalculator, z: Boolean): ProcessResult {
        if (layoutInProgress) return ProcessResult(false, false)
        try {
            layoutInProgress = true
            val q = pool.produce(rp, positionCalculator)
            val measurables = q.changes
            val m = measurables
            // When no pointer is or was pressed, as with hover, every pointer is hit-tested;
            // otherwise only pointers that just went down are.
            val hasUpdates = m.values.any { op -> op.pressed || op.previousPressed }
            val allReady = !hasUpdates
            for (op in m.values) {
                if (allReady || op.changedToDownIgnoreConsumed()) {
                    val z2 = op.type == PointerType.Touch
                    root.hitTest(op.position, pending, z2, true)
                    if (pending.isNotEmpty()) {
                        treeBuilder.addHitPath(op.id, pending)
                        // The result buffer is shared across pointers, so it is cleared after each
                        // path is recorded.
                        pending.clear()
                    }
                }
            }
            // Detached filters are pruned before dispatch so that events do not reach removed
            // nodes.
            treeBuilder.root.removeDetachedPointerInputFilters()
            val dispatched = treeBuilder.dispatchChanges(q, z)
            // Movement counts as consumed only for changes that moved and were consumed
            val anyMovementConsumed = if (q.suppressMovementConsumption) {
                false
            } else {
                m.values.any { op -> op.positionChangeInternal(true) != Offset.Zero && op.isConsumed }
            }
            return ProcessResult(dispatched, anyMovementConsumed)
        } finally {
            // Reset in finally so that an exception during dispatch does not leave all later
            // events ignored.
            layoutInProgress = false
        }
    }

    fun clear() {
        // Skipped while an event is being processed. Otherwise it forgets previous pointer state,
        // sends cancel through the tracked paths and drops all of them.
        if (!layoutInProgress) {
            pool.clear()
            treeBuilder.root.dispatchCancel()
            treeBuilder.root.children.clear()
        }
    }
}
