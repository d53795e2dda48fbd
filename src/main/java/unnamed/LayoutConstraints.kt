/*
 * Queues deferred constraint actions. Once run against a ConstraintState, each action links this
 * reference's horizontal edge, chosen by priority, to a vertical anchor with margins.
 */
package unnamed

abstract class LayoutConstraints(
    val actions: MutableList<(ConstraintState) -> Unit>,
    val priority: Int
) : Alignable {

    fun addConstraint(
        anchor: ConstraintReferences.VerticalAnchorRef,
        marginLeft: Float,
        marginRight: Float
    ) {
        actions.add { state ->
            val layoutDirection = state.layoutDirection
            // Negative indices are resolved against the layout direction
            var horizontalEdge = priority
            // For Ltr, -1 maps to 1 and -2 to 0; otherwise -1 maps to 0 and -2 to 1. Both indices
            // then become table positions.
            if (horizontalEdge < 0) {
                horizontalEdge = if (layoutDirection == Direction.Ltr) horizontalEdge + 2 else -horizontalEdge - 1
            }
            var anchorEdge = anchor.index
            if (anchorEdge < 0) {
                anchorEdge = if (layoutDirection == Direction.Ltr) anchorEdge + 2 else -anchorEdge - 1
            }
            // Throws ClassCastException if the subclass does not also implement
            // ReferenceAnchorable.
            val reference = this as ReferenceAnchorable
            val constraints = state.constraints(reference.id)
            val linked = AnchorFunctionTable.verticalAnchorFunctions[horizontalEdge][anchorEdge]
                .invoke(constraints, anchor.id, state.layoutDirection)
                .margin(DpValue(marginLeft))
            linked.marginGone(linked.state.convertDimension(DpValue(marginRight)))
        }
    }
}
