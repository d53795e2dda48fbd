/*
 * Adapts MediaItem.measureIntrinsic to a two-argument function returning its result.
 */
package unnamed

object IntrinsicSizeFunction4 : Function2<MediaItem, Int, Any> {
    override fun invoke(measurable: MediaItem, size: Int): Any = measurable.measureIntrinsic(size)
}
