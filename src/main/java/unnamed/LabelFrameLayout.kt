/*
 * Frame layout holding one centered, wrap-content text view on a LabelBackground. The text view
 * has 16dp side and bottom padding and 10dp top padding.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.calrarex.coremobile.dpToPxInt

class LabelFrameLayout(c: Context) : FrameLayout(c) {
    val textView = AppCompatTextView(c).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
    }

    init {
        addView(textView)
        textView.background = LabelBackground()
        textView.setPadding(dpToPxInt(16), dpToPxInt(10), dpToPxInt(16), dpToPxInt(16))
        // View elevation is given in pixels, so this is 4px, not 4dp.
        elevation = 4f
    }
}
