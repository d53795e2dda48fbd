/*
 * A content-less Box composable sized only by its constraints, plus helpers for box layouts:
 * reading a child's matchParentSize flag, placing a child by its own or the box's alignment, and
 * picking a measure policy that is shared for the default case and remembered otherwise.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun Box(
    modifier: Modifier
) {
    Layout(
        content = {},
        measurePolicy = measurePolicy,
        modifier = modifier
    )
}

val measurePolicy: MeasurePolicy = BoxMeasurePolicy

val DefaultBoxPolicy: MeasurePolicy = EmptyPlacementBlockPolicy(false, Alignment.TopStart)

/**
 * False when parent data is missing or not BoxChildData.
 */
inline fun Measurable.isMatchParentSize(): Boolean {
    return ((this.parentData as? BoxChildData))?.matchParentSize ?: false
}

inline fun Placeable.PlacementScope.placeAligned(
    placeable: Placeable,
    measurable: Measurable,
    layoutDirection: LayoutDirection,
    boxWidth: Int,
    boxHeight: Int,
    alignment: Alignment
) {
    val data: BoxChildData? = (measurable.parentData as? BoxChildData)
    // A child's own alignment wins; e.g. Center puts a 20x10 child in a 100x50 box at (40, 20).
    val align = (data?.alignment) ?: alignment
    placeable.place(
        align.align(
            IntSize(placeable.width, placeable.height),
            IntSize(boxWidth, boxHeight),
            layoutDirection
        )
    )
}


@Composable
internal inline fun rememberBoxMeasurePolicy(
    alignment: Alignment,
    propagateMinConstraints: Boolean
) : MeasurePolicy {
    // TopStart without propagation reuses one shared instance instead of remembering a new one.
    if (alignment == Alignment.TopStart && !propagateMinConstraints){
        return DefaultBoxPolicy
    }
    return remember(alignment, propagateMinConstraints) {
        EmptyPlacementBlockPolicy(propagateMinConstraints, alignment)
    }
}
