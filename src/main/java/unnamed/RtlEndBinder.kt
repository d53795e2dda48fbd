package unnamed

/**
 * Clears the right anchors and binds right-to-right to the other reference.
 */
object RtlEndBinder : Function3<ConstraintReference, Any, LayoutDirection, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     * @param p3 -> [LayoutDirection] direction.
     */
    override fun invoke(p1: ConstraintReference, p2: Any, p3: LayoutDirection): ConstraintReference {
        // Clears w and x, then a direction-dependent pair, and only then binds x; K is set before
        // each write.
        with(p1) {
            K = State.Constraint.RIGHT_TO_LEFT
            w = null
            K = State.Constraint.RIGHT_TO_RIGHT
            x = null

            // Ltr clears m and l, and Rtl clears s and r, mirroring the left-side binders.
            when (p3) {
                LayoutDirection.Ltr -> {
                    m(null)
                    l(null)
                }
                LayoutDirection.Rtl -> {
                    s(null)
                    r(null)
                }
            }
            // The binding comes last, so none of the clearing above can undo it.
            K = State.Constraint.RIGHT_TO_RIGHT
            x = p2
        }

        return p1
    }
}
