/*
 * Supplies a drawable, optionally at a given scale, or null.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableProvider {
    fun createDrawable(scale: Float = 1f): Drawable?
}
