/*
 * Reports the horizontal scroll position, measured from scrollOrigin, to scrollListeners. A report
 * is made whenever the view tree scrolls while the view is attached, or when this view is laid
 * out, and reports equal to the last one are skipped.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView

open class ObservableHorizontalScrollView(
    context: Context,
    attrs: AttributeSet?,
) : HorizontalScrollView(context, attrs) {

    @JvmField
    var scrollOrigin: Float = 0f
    @JvmField
    val scrollListeners = ArrayList<(Int) -> Unit>()
    @JvmField
    var lastReportedScroll: Int? = null

    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        notifyScrollListeners()
    }

    init {
        // Laid out anew, the row reports where it stands.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> notifyScrollListeners() }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This tree-wide listener also fires for scrolls elsewhere in the window; the equality
        // check in notifyScrollListeners keeps those calls from repeating an unchanged value.
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }

    fun notifyScrollListeners() {
        // Fractions are truncated: scrollX 130 with scrollOrigin 30.5 gives 99.5, which is
        // reported as 99.
        val scroll = (scrollX - scrollOrigin).toInt()
        // A null lastReportedScroll makes the first call report even 0.
        if (lastReportedScroll == null || scroll != lastReportedScroll) {
            scrollListeners.forEach { fn -> fn(scroll) }

            lastReportedScroll = scroll
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
