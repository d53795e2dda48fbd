package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

/**
 * Touch listener that reports a shown press and the end of a touch.
 *
 * @param onPressCallback callback to be invoked when a press is shown
 * @param onReleaseCallback callback to be invoked when the touch is released or cancelled
 * @param view the view whose application context is used to create the gesture detector
 */
internal class TouchGestureListener(
    view: View,
    private val onPressCallback: () -> Unit,
    private val onReleaseCallback: () -> Unit
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    /**
     * Built from the application context, so the detector holds no reference to the view's own
     * context.
     */
    private val gestureDetector = GestureDetectorCompat(view.context.applicationContext, this)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Every event reaches the detector first, so a shown press is reported before release
        // handling.
        gestureDetector.onTouchEvent(event)
        // the touch has ended on up or cancel
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Runs even if onShowPress never fired, such as on a quick tap.
                onReleaseCallback()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handlers still receive
        // it.
        return false
    }

    /**
     * invoked when the detector shows a press.
     */
    override fun onShowPress(e: MotionEvent) {
        onPressCallback()
    }
}
