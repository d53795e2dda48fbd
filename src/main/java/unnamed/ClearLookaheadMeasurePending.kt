/*
 * Callback that calls markLookaheadMeasurePending on a ModifierChain node; the suppressions let it
 * call Compose's internal node members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.node.LayoutNode as ModifierChain

internal object ClearLookaheadMeasurePending : (ModifierChain) -> Unit {
    override fun invoke(layoutNode: ModifierChain) {
        // Detached nodes are skipped.
        if (layoutNode.isAttached) layoutNode.markLookaheadMeasurePending()
    }
}
