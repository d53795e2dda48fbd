/*
 * Callback that calls requestRelayout(false) on a ModifierChain node, but only while the node is
 * attached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.node.LayoutNode as ModifierChain

internal object ClearRelayout : (ModifierChain) -> Unit {
    override fun invoke(layoutNode: ModifierChain) {
        if (layoutNode.isAttached) layoutNode.requestRelayout(false)
    }
}
