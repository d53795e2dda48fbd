package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.dpToPxInt
import telsanix.all.R

/**
 * A hint over the screen pointing at a view: a short text in a dark bubble, placed by [popup]
 * next to its anchor.
 */
class Tooltip(context: Context) : FrameLayout(context) {
    val textView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.colorLightBackground))
        setPadding(dpToPxInt(12), dpToPxInt(6), dpToPxInt(12), dpToPxInt(6))
        background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorDarkBackground,
            radius = DrawableSpec.CornerRadii(8f, 8f, 8f, 8f),
        ).toDrawable()
        gravity = Gravity.CENTER
    }

    val popup = Popup()

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        visibility = View.GONE
    }

    fun hide() {
        animate().cancel()
        visibility = View.GONE
    }

    /** Places the hint at [anchor]. */
    inner class Popup {
        var anchor: View? = null

        /** Shows the hint centred over (above) or under its anchor, fading in when animated. */
        fun show(animate: Boolean, above: Boolean) {
            val target = anchor ?: return
            val targetLocation = IntArray(2).also { target.getLocationInWindow(it) }
            val ownLocation = IntArray(2).also { (parent as? View)?.getLocationInWindow(it) }
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            x = (targetLocation[0] - ownLocation[0] + target.width / 2 - measuredWidth / 2).toFloat()
            y = if (above) {
                (targetLocation[1] - ownLocation[1] - measuredHeight).toFloat()
            } else {
                (targetLocation[1] - ownLocation[1] + target.height).toFloat()
            }
            visibility = View.VISIBLE
            if (animate) {
                alpha = 0f
                animate().alpha(1f).setDuration(150).start()
            } else {
                alpha = 1f
            }
        }
    }
}
