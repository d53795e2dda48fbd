/*
 * Function object returning the item's height for an Int argument.
 */
package unnamed

object IntrinsicSizeLambda3 : Function2<MediaItem, Int, Int> {
  override fun invoke(
    intrinsicMeasurable: MediaItem,
    intrinsicHeight: Int,
  ) = intrinsicMeasurable.height(intrinsicHeight)
}
