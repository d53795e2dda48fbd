package unnamed

import androidx.constraintlayout.core.state.ConstraintReference

/**
 * Clears the bottom-to-bottom and baseline anchors and binds bottom-to-top to the other reference.
 */
object LeftStartAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // bottom-to-bottom and baseline are cleared first, so afterwards only bottom-to-top stays bound.
        p1.bottomToBottom(null)
        p1.baselineToBaseline(null)
        p1.bottomToTop(p2)

        return p1
    }
}
