/*
 * Function object that forwards a motion event to a host view, sending touch and pointer actions
 * through touch dispatch and all others through generic motion dispatch, returning the view's
 * result.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class TouchEventHandler(private val hostView: View) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> hostView.dispatchTouchEvent(event)

            else -> hostView.dispatchGenericMotionEvent(event)
        }
    }
}
