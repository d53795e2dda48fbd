package unnamed

import androidx.constraintlayout.core.state.ConstraintReference
import androidx.compose.ui.unit.LayoutDirection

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
        // Clears both right anchors, then a direction-dependent pair, and only then binds right-to-right.
        with(p1) {
            rightToLeft(null)
            rightToRight(null)

            // Ltr clears the end anchors, and Rtl the start anchors, mirroring the left-side binders.
            when (p3) {
                LayoutDirection.Ltr -> {
                    endToStart(null)
                    endToEnd(null)
                }
                LayoutDirection.Rtl -> {
                    startToStart(null)
                    startToEnd(null)
                }
            }
            // The binding comes last, so none of the clearing above can undo it.
            rightToRight(p2)
        }

        return p1
    }
}
