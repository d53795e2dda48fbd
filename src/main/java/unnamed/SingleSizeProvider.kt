/*
 * Returns the same width and height dimensions for every index.
 */
package unnamed

class SingleSizeProvider(
    width: Float,
    height: Float
) : SizeProvider {
    private val dimensions = FloatDimensions(width, height)

    override fun get(index: Int): Dimensions = dimensions
}
