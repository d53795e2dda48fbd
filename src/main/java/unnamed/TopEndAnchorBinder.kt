package unnamed

/**
 * Clears the h and f anchors and binds the g anchor to the other reference.
 */
object TopEndAnchorBinder : Function2<ConstraintReference, Any, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     */
    override fun invoke(p1: ConstraintReference, p2: Any): ConstraintReference {
        // h and f are cleared first, so afterwards only g of the three stays bound.
        p1.h(null)
        p1.f(null)
        p1.g(p2)

        return p1
    }
}
