/*
 * Serves as a SubcomposeLayout measure policy: it reports a layout as large as the incoming
 * maximum bounds and hands subcomposition and placement of all slots to SlotPlacementLambda,
 * together with the captured slots and settings.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

// Lambda captured state for SubcomposeLayout slot
class SubcomposeSlotLambda(
    val headerSlot: @Composable () -> Unit,
    val footerSlot: @Composable () -> Unit,
    val contentSlot: @Composable () -> Unit,
    val maxLines: Int,
    val keepAlive: Boolean,
    val placeholderSlot: @Composable () -> Unit,
    val spacing: Int,
    val itemsContent: @Composable (PaddingValues) -> Unit
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(slotScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        // The maxima become the layout size, e.g. 1080x1920 for constraints with those maxima
        // whatever their minima.
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // Zeroing the minimums lets each slot measure smaller than the parent, e.g. a header need
        // not fill 1080 width; maxima stay unchanged.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // Passes no alignment lines; the argument order must match SlotPlacementLambda's
        // constructor, where maxWidth and maxHeight are interleaved with other settings.
        return slotScope.layout(
            maxWidth,
            maxHeight,
            emptyMap(),
            SlotPlacementLambda(
                slotScope,
                headerSlot,
                footerSlot,
                contentSlot,
                maxLines,
                maxWidth,
                keepAlive,
                maxHeight,
                looseConstraints,
                placeholderSlot,
                spacing,
                itemsContent
            )
        )
    }
}
