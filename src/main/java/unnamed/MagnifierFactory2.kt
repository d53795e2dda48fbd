/*
 * Creates platform magnifiers wrapped in MagnifierImpl. The TextDefault style uses the plain
 * Magnifier(view) constructor. Any other style goes through Magnifier.Builder, which receives
 * size, corner radius, elevation and initial zoom only when each is specified, so unspecified
 * values keep the builder's defaults. isEnabled always reports true.
 */
package unnamed

import android.view.View
import android.widget.Magnifier
import kotlin.math.roundToInt

object MagnifierFactory2 : RippleFactory {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun createRipple(style: MagnifierStyle, view: View, density: DensityConverter, defaultZoom: Float): MagnifierHandle {
        if (style == MagnifierStyle.TextDefault) {
            return MagnifierImpl(Magnifier(view))
        }

        with(density) {
            // Style dimensions are converted to pixels through the density receiver of the with
            // block.
            val size = style.size.toSize()
            val cornerRadius = style.cornerRadius.toPx()
            val elevation = style.elevation.toPx()

            val builder = Magnifier.Builder(view).apply {
                if (size != PixelSize.Unspecified) {
                    setSize(size.width.roundToInt(), size.height.roundToInt())
                }
                if (!cornerRadius.isNaN()) {
                    setCornerRadius(cornerRadius)
                }
                if (!elevation.isNaN()) {
                    setElevation(elevation)
                }
                if (!defaultZoom.isNaN()) {
                    setInitialZoom(defaultZoom)
                }
                // Clipping is always taken from the style, unlike the optional values above.
                setClippingEnabled(style.clippingEnabled)
            }

            return MagnifierImpl(builder.build())
        }
    }
}
