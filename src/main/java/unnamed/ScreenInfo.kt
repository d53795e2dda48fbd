/*
 * Holds the display size in pixels, read from a Context's display metrics, together with a scale
 * of video quality levels.
 */
package unnamed

import android.content.Context

data class ScreenInfo(val widthPixels: Int, val heightPixels: Int) {
    enum class VideoQuality(val rawValue: Int) {
        /**
         * Raw values rise with resolution, from -1 for 360p to 4 for 4k.
         */
        Level360p(-1),
        Level480p(0),
        Level720p(1),
        Level1080p(2),
        Level1440p(3),
        Level4k(4)
    }
}

/**
 * The display's size in pixels.
 */
fun Context.getScreenResolution(): ScreenInfo =
    resources.displayMetrics.let { ScreenInfo(it.widthPixels, it.heightPixels) }
