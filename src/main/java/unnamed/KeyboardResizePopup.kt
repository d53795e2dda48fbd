/*
 * Measures the soft keyboard's height with a popup that has zero width and full height, and whose
 * window resizes for the input method. updateKeyboardHeight takes the display height, adds the
 * height of cutouts at the top, and subtracts the bottom of the content's visible frame.
 * Registered listeners are notified only when the result differs from the last stored height.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import telsanix.all.R

class KeyboardResizePopup(val activity: Activity) : PopupWindow(activity) {

    interface KeyboardHeightListener {
        fun onHeightChanged(height: Int)
    }

    val listeners = ArrayList<KeyboardHeightListener>()

    private val keyResizeContainer: View

    lateinit var anchorView: View

    /**
     * Starts at -1, so the first measurement is reported unless it is also -1.
     */
    var lastKeyboardHeight = -1

    init {
        val v = View.inflate(activity, R.layout.keyboard_popup, null)
        setContentView(v)
        keyResizeContainer = contentView.findViewById(R.id.keyResizeContainer)
        // ADJUST_RESIZE shrinks the popup window above the keyboard. The keyboard height is read
        // from that shrunken visible frame.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {
        const val DEFAULT_HEIGHT = 0

        fun updateKeyboardHeight(r: KeyboardResizePopup) {
            val display = Point()
            r.activity.windowManager.defaultDisplay.getSize(display)

            val rect = Rect()
            r.keyResizeContainer.getWindowVisibleDisplayFrame(rect)

            val orientation = r.activity.resources.configuration.orientation
            var deviceHeight = display.y
            val decorView = r.activity.window.decorView

            // Cutouts at the top of the screen are not part of the reported display size
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.rootWindowInsets?.let {
                    if (Build.VERSION.SDK_INT >= 28) {
                        it.displayCutout?.let {
                            // Only cutout rects that touch the top edge are counted, each by its
                            // height.
                            deviceHeight += it.boundingRects.filter { it.top == 0 }
                                .sumBy { it.bottom - it.top }
                        }
                    }
                }
            }

            // Example: a display height of 2000 plus a top cutout of 100 gives 2100. A visible
            // bottom of 1300 then gives a keyboard height of 800.
            val keyboardHeight = deviceHeight - rect.bottom

            if (keyboardHeight != r.lastKeyboardHeight) {
                for (l in r.listeners) {
                    l.onHeightChanged(keyboardHeight)
                }
            }
            // Stored on every call, even when the height is unchanged.
            r.lastKeyboardHeight = keyboardHeight
        }
    }
}
