package unnamed

import androidx.compose.ui.focus.FocusTargetModifierNode as FocusNode

/**
 * A predicate that is called to check whether a [FocusNode] is the one we are searching for.
 */
internal fun interface FocusNodePredicate {
    /**
     * Whether this [FocusNode] is the node we are searching for.
     */
    fun matches(node: FocusNode): Boolean
}
