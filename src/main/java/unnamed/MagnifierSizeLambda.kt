/*
 * Ignores density; rewraps the provider's current packed value in a new PointOffset.
 */
package unnamed

class MagnifierSizeLambda(private val sizeProvider: () -> PointOffset) : (DensityConverter) -> PointOffset {
    override operator fun invoke(density: DensityConverter): PointOffset =
        PointOffset(sizeProvider().packedValue)
}
