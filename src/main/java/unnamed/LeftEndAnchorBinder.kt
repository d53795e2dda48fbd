package unnamed

import androidx.constraintlayout.core.state.ConstraintReference

/**
 * Clears the bottom-to-top and baseline anchors and binds bottom-to-bottom to the other reference.
 */
object LeftEndAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // bottom-to-top and baseline are cleared first, so afterwards only bottom-to-bottom stays bound.
        p1.bottomToTop(null)
        p1.baselineToBaseline(null)
        p1.bottomToBottom(p2)

        return p1
    }
}
