/*
 * Interface of setters for drawing properties: alpha, antialiasing, colors, corner radius, color
 * filter, elevation, pivots, scale, zoom, rotation and translation X. It also has reset() and
 * extends DensityConverter.
 */
package unnamed

import androidx.compose.ui.graphics.ColorFilter

interface PropertySetter : DensityConverter {
    fun setAlpha(alpha: Float)
    fun setAntiAlias(antiAlias: Boolean)
    fun setBackgroundColor(color: Long)
    fun setCornerRadius(cornerRadius: Float)
    /**
     * A null filter is allowed.
     */
    fun setColorFilter(c: ColorFilter?)
    fun setElevation(elevation: Float)
    fun setForegroundColor(color: Long)
    fun setColor(color: Long)
    fun setPivotX(pivotX: Float)
    fun setPivotY(pivotY: Float)
    fun setScaleX(scaleX: Float)
    fun setScaleY(scaleY: Float)
    fun setZoom(zoom: Float)
    fun setRotation(angleRadians: Float)
    fun setTranslationX(translationX: Float)
    fun reset()
}
