/*
 * Packs the raw X and Y of the pointer at pointerIndex into one Long with packFloats.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.util.packFloats

object RawPointerPosition {
    fun rawPointerPosition(motionEvent: MotionEvent, pointerIndex: Int): Long {
        return packFloats(motionEvent.getRawX(pointerIndex), motionEvent.getRawY(pointerIndex))
    }
}
