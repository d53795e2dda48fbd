/*
 * Lambda that asks a node for its intrinsic size at the given height.
 */
package unnamed

val IntrinsicSizeLambda2 = { measurable: IntrinsicMeasurableNode, height: Int -> measurable.intrinsicSize(height) }
