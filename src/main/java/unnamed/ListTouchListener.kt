package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the keyboard when the user touches the list of a screen with a search field, so the rows
 * are not covered while scrolling.
 */
class ListTouchListener(private val fragment: Fragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val focused = fragment.activity?.currentFocus
        if (focused != null) {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        // The touch is not consumed, so the list still scrolls and rows still take taps.
        return false
    }
}
