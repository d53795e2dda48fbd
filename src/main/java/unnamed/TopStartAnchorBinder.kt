package unnamed

import androidx.constraintlayout.core.state.ConstraintReference

/**
 * Clears the top-to-bottom and baseline anchors and binds top-to-top to the other reference.
 */
object TopStartAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // top-to-bottom and baseline are cleared first, so afterwards only top-to-top stays bound.
        p1.topToBottom(null)
        p1.baselineToBaseline(null)
        p1.topToTop(p2)

        return p1
    }
}
