/*
 * When invoked, calls down on the applier with each child, in array order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter

internal class ChildrenInserter(private val children: Array<Any>) :
    Function3<NodeApplier<Any>, SlotWriter, RememberManager, Unit> {
    override fun invoke(applier: NodeApplier<Any>, slots: SlotWriter, rememberManager: RememberManager) {
        children.forEach { child -> applier.down(child) }
    }
}
