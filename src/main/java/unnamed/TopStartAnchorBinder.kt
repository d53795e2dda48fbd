package unnamed

/**
 * Clears the g and f anchors and binds the h anchor to the other reference.
 */
object TopStartAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // g and f are cleared first, so afterwards only h of the three stays bound.
        p1.g(null)
        p1.f(null)
        p1.h(p2)

        return p1
    }
}
