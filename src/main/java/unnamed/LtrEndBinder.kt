package unnamed

import androidx.constraintlayout.core.state.ConstraintReference
import androidx.compose.ui.unit.LayoutDirection

/**
 * Clears the left anchors and binds left-to-right to the other reference.
 */
object LtrEndBinder : Function3<ConstraintReference, Any, LayoutDirection, ConstraintReference> {
    /**
     * Apply current constraint to receiver and return receiver.
     *
     * @param p1 -> receiver of constraint.
     * @param p2 -> constraint.
     * @param p3 -> [LayoutDirection] direction.
     */
    override fun invoke(p1: ConstraintReference, p2: Any, p3: LayoutDirection): ConstraintReference {
        // Clears both left anchors, then a direction-dependent pair, and only then binds left-to-right.
        with(p1) {
            leftToLeft(null)
            leftToRight(null)

            // Ltr clears the start anchors, and Rtl the end anchors, so the cleared pair follows direction.
            when (p3) {
                LayoutDirection.Ltr -> {
                    startToStart(null)
                    startToEnd(null)
                }
                LayoutDirection.Rtl -> {
                    endToStart(null)
                    endToEnd(null)
                }
            }
            // The binding comes last, so none of the clearing above can undo it.
            leftToRight(p2)
        }

        return p1
    }
}
