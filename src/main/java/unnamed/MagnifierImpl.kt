/*
 * Updates the wrapped platform magnifier: it applies the zoom only when it is not NaN, then shows
 * the magnifier.
 */
package unnamed

import android.widget.Magnifier

class MagnifierImpl(magnifier: Magnifier) : PlatformMagnifier(magnifier) {

    override fun update(targetOffset: PixelOffset, sourceCenter: PixelOffset, zoom: Float) {
        if (!zoom.isNaN()) {
            magnifier.setZoom(zoom)
        }
        // With a specified source center, all four coordinates go to show; otherwise only the
        // target offset's coordinates go to the two-argument show.
        if (sourceCenter.isSpecified) {
            magnifier.show(
                targetOffset.x,
                targetOffset.y,
                sourceCenter.x,
                sourceCenter.y
            )
        } else {
            magnifier.show(
                targetOffset.x,
                targetOffset.y
            )
        }
    }
}
