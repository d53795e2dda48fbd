package unnamed

import android.view.MotionEvent

/**
 * What a screen may handle itself: back presses (see [BackPressDispatcher]) and touches before the
 * activity's views get them.
 */
object FragmentHandlers {
    interface BackPressHandler : BackPressDispatcher.BackPressHandler

    interface TouchHandler {
        /** true or false ends the touch's dispatch with that result; null passes it on. */
        fun dispatchTouchEvent(ev: MotionEvent?): Boolean?
    }
}
