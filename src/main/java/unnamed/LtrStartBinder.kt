package unnamed

/**
 * Clears the left anchors and binds left-to-left to the other reference.
 */
object LtrStartBinder : Function3<ConstraintReference, Any, LayoutDirection, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     * @param p3 -> [LayoutDirection] direction.
     */
    override fun invoke(p1: ConstraintReference, p2: Any, p3: LayoutDirection): ConstraintReference {
        // Clears u and v, then a direction-dependent pair, and only then binds u; K is set before
        // each write.
        with(p1) {
            K = State.Constraint.LEFT_TO_LEFT
            u = null
            K = State.Constraint.LEFT_TO_RIGHT
            v = null

            // Ltr clears s and r, and Rtl clears m and l, so the cleared pair follows direction.
            when (p3) {
                LayoutDirection.Ltr -> {
                    s(null)
                    r(null)
                }
                LayoutDirection.Rtl -> {
                    m(null)
                    l(null)
                }
            }
            // The binding comes last, so none of the clearing above can undo it.
            K = State.Constraint.LEFT_TO_LEFT
            u = p2
        }

        return p1
    }
}
