/*
 * Passes the size to the measurable's o0 and returns its result.
 */
package unnamed

val IntrinsicSizeLambda: (IntrinsicMeasurable, Int) -> Int =
    { measurable, size -> measurable.o0(size) }
