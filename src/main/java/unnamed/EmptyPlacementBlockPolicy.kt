package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

/**
 * The box layout: children are measured on top of each other and placed by [alignment] (or their
 * own [BoxChildData] alignment); the box is as large as its largest child. Children that match the
 * parent size are measured last, at that size.
 */
class EmptyPlacementBlockPolicy(
    private val propagateMinConstraints: Boolean,
    private val alignment: Alignment,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.isEmpty()) {
            return layout(constraints.minWidth, constraints.minHeight) {}
        }
        val contentConstraints =
            if (propagateMinConstraints) constraints else constraints.copy(minWidth = 0, minHeight = 0)

        val placeables = arrayOfNulls<Placeable>(measurables.size)
        var hasMatchParentSizeChildren = false
        var boxWidth = constraints.minWidth
        var boxHeight = constraints.minHeight
        measurables.forEachIndexed { index, measurable ->
            if (!measurable.isMatchParentSize()) {
                val placeable = measurable.measure(contentConstraints)
                placeables[index] = placeable
                boxWidth = max(boxWidth, placeable.width)
                boxHeight = max(boxHeight, placeable.height)
            } else {
                hasMatchParentSizeChildren = true
            }
        }
        if (hasMatchParentSizeChildren) {
            // The box size is known now; these children take exactly that size.
            val matchParentSizeConstraints = Constraints(
                minWidth = if (boxWidth != Constraints.Infinity) boxWidth else 0,
                minHeight = if (boxHeight != Constraints.Infinity) boxHeight else 0,
                maxWidth = boxWidth,
                maxHeight = boxHeight,
            )
            measurables.forEachIndexed { index, measurable ->
                if (measurable.isMatchParentSize()) {
                    placeables[index] = measurable.measure(matchParentSizeConstraints)
                }
            }
        }
        return layout(boxWidth, boxHeight) {
            placeables.forEachIndexed { index, placeable ->
                placeAligned(placeable!!, measurables[index], layoutDirection, boxWidth, boxHeight, alignment)
            }
        }
    }
}
