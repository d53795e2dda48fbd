package unnamed

import androidx.compose.runtime.Composable

/**
 * Composes [content] during measurement, so that it can see the incoming constraints, and
 * measures the result with the policy built from [measurer] and [matchParentSize].
 */
@Composable
fun SubcomposeContent(
    modifier: UiModifier = UiModifier,
    measurer: SizeMeasurer = SizeMeasurer.SizeConstants.unsetSize,
    matchParentSize: Boolean = false,
    content: @Composable Sample.() -> Unit,
) {
    val measurePolicy = rememberSlotMeasurePolicy(measurer, matchParentSize)
    SubcomposeHost(modifier) { constraints ->
        val scope = SampleImpl(this, constraints)
        // The content is composed again on each measure pass with the current constraints. The
        // Unit key keeps a single slot that is reused.
        val measurables = composeSlot(Unit) { scope.content() }
        measurePolicy.measure(this, measurables, constraints)
    }
}
