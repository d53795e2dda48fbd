package unnamed

/**
 * A [SegmentProcessor] that places nothing and takes its size from the constraints on each axis
 * where [yd0] allows it, and zero otherwise.
 */
object MinSizeMeasurePolicy : SegmentProcessor {
    override fun SampleSource.measure(
        measurables: List<Sample>,
        constraints: Long
    ): SampleResult {

        val width =
            if (yd0.f(constraints)) {
                yd0.h(constraints)
            } else {
                0
            }
        val height =
            if (yd0.e(constraints)) {
                yd0.g(constraints)
            } else {
                0
            }

        // The measurables are never measured or placed; only the size from the constraints is
        // reported.
        return layout(width, height) {}
    }
}
