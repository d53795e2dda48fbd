/*
 * Function object of arity two that forwards to MediaItem.measureIntrinsic with the given size.
 */
package unnamed

object IntrinsicSizeFunction : LambdaBase(2), Function2<MediaItem, Int, Any?> {
    override fun invoke(item: MediaItem, size: Int): Any? {
        return item.measureIntrinsic(size)
    }
}
