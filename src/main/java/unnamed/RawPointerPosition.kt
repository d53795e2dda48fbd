package unnamed

import android.view.MotionEvent

object RawPointerPosition {
    /**
     * Raw coordinates are screen-relative. The per-pointer getRawX overload needs API 29.
     */
    fun rawPointerPosition(motionEvent: MotionEvent, pointerIndex: Int): Long {
        return OffsetPacking.pack(motionEvent.getRawX(pointerIndex), motionEvent.getRawY(pointerIndex))
    }
}
