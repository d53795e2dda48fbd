/*
 * Measure policy that ignores its children, takes the smallest size the constraints allow and
 * places nothing.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object BoxMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Neither measures nor places the measurables; e.g. constraints with minWidth 0 and
        // minHeight 0 give a 0x0 layout.
        return layout(constraints.minWidth,constraints.minHeight, emptyMap(), EmptyPlacementBlock)
    }
    
    private object EmptyPlacementBlock : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(scope: Placeable.PlacementScope) {
        
        }
    }
}
