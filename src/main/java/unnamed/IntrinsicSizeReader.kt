/*
 * A singleton two-argument function that passes a MediaItem and an Int to measureIntrinsic and
 * returns the result.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IntrinsicSizeReader : Lambda<Any?>(2), Function2<MediaItem, Int, Any?> {
    override fun invoke(mediaItem: MediaItem, intValue: Int): Any? {
        return mediaItem.measureIntrinsic(intValue)
    }
}
