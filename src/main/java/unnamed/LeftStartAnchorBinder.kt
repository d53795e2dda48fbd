package unnamed

/**
 * Clears the t and f anchors and binds the u anchor to the other reference.
 */
object LeftStartAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // t and f are cleared first, so afterwards only u of the three stays bound.
        p1.t(null)
        p1.f(null)
        p1.u(p2)

        return p1
    }
}
