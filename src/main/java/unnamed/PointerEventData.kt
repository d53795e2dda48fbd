/*
 * Pairs the pointer data with the MotionEvent it was built from.
 */
package unnamed

import android.view.MotionEvent

class PointerEventData(val pointers: List<PointerInputEventData>, val motionEvent: MotionEvent)
