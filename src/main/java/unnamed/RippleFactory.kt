/*
 * Abstracts whether overlays are enabled and how one is built for a view from a MagnifierStyle.
 */
package unnamed

import android.view.View

internal interface RippleFactory {
    val isEnabled: Boolean
    fun createOverlay(
        rippleStyle: MagnifierStyle,
        view: View,
        density: DensityConverter,
        scale: Float
    ): DismissibleOverlay
}
