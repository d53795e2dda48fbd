/*
 * Applies each animation frame's scale and transparency values to one route marker icon, chosen by
 * panel index.
 */
package unnamed

import android.animation.ValueAnimator

class ScaleTransparencyListener(
    private val view: RouteMarkers.Owner,
    private val panelIndex: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Throws if the animator has no float value under this property name.
        val scale = valueAnimator.getAnimatedValue("scale") as Float
        val transparency = valueAnimator.getAnimatedValue("transparency") as Float
        // 0 animates the start marker, 1 the end marker, anything else nothing
        val marker =
            (if (panelIndex == 0) view.getOuter().startMarker else if (panelIndex == 1) view.getOuter().endMarker else null)
        marker?.markerIcon?.alpha = transparency
        marker?.markerIcon?.scale = scale
    }
}
