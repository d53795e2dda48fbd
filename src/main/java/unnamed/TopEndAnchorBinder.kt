package unnamed

import androidx.constraintlayout.core.state.ConstraintReference

/**
 * Clears the top-to-top and baseline anchors and binds top-to-bottom to the other reference.
 */
object TopEndAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // top-to-top and baseline are cleared first, so afterwards only top-to-bottom stays bound.
        p1.topToTop(null)
        p1.baselineToBaseline(null)
        p1.topToBottom(p2)

        return p1
    }
}
