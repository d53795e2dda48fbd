package unnamed

/**
 * Clears the u and f anchors and binds the t anchor to the other reference.
 */
object LeftEndAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // u and f are cleared first, so afterwards only t of the three stays bound.
        p1.u(null)
        p1.f(null)
        p1.t(p2)

        return p1
    }
}
