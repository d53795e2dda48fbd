/*
 * Measures each child once with the unchanged constraints and reports the result through layout,
 * with separate branches for zero, one and several children. Intrinsic measurements are left to
 * the NoIntrinsicsPolicy base, which is given a fixed message.
 */
package unnamed

/**
 * Measure policy that places all children at the top-left corner and takes the size
 * of the largest one, kept within the constraints.
 */
object IntrinsicMeasurePolicy :
    ModifierChain.NoIntrinsicsPolicy("Undefined intrinsics block and it is required") {
    override fun SampleSource.measure(
        measurables: List<Sample>,
        constraints: Long
    ): SampleResult {
        return when {
            // With no children, the size is the constraints' minimum width and height, and nothing
            // is placed.
            measurables.isEmpty() -> {
                layout(
                    PackedConstraints.minWidth(constraints),
                    PackedConstraints.minHeight(constraints)
                ) {}
            }

            measurables.size == 1 -> {
                val placeable = measurables[0].measure(constraints)
                layout(
                    ConstraintUtils.constrainWidth(constraints, placeable.measuredWidth),
                    ConstraintUtils.constrainHeight(constraints, placeable.measuredHeight)
                ) {
                    placeable.placeRelativeWithLayer(0, 0)
                }
            }

            else -> {
                // Example: children measuring 30x50 and 80x20 give 80x50, which constrainWidth and
                // constrainHeight then fit into the constraints.
                val placeables = measurables.map { it.measure(constraints) }
                var width = 0
                var height = 0
                placeables.forEach {
                    width = maxOf(width, it.measuredWidth)
                    height = maxOf(height, it.measuredHeight)
                }
                layout(
                    ConstraintUtils.constrainWidth(constraints, width),
                    ConstraintUtils.constrainHeight(constraints, height)
                ) {
                    placeables.forEach { placeable ->
                        placeable.placeRelativeWithLayer(0, 0)
                    }
                }
            }
        }
    }
}
