/*
 * A contract to add a view through a WindowManager, move it to x and y, and write its bounds into
 * a given Rect.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

interface WindowOverlayController {
    fun addView(windowManager: WindowManager, view: View, params: ViewGroup.LayoutParams)
    fun updatePosition(view: View, x: Int, y: Int)
    fun getViewBounds(view: View, rect: Rect)
}
