package unnamed

import android.view.ViewTreeObserver

/** Reports the scroll view's horizontal scroll position to its scrollXListener on every scroll. */
class ScrollChangedListener(private val view: TabScrollView) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        view.scrollXListener?.invoke(view.scrollX)
    }
}

/** The scroll position of a [TabScrollView]. */
class ScrollStateSource(val view: TabScrollView) {
    val scrollX: Int
        get() = view.scrollX
}

/**
 * Keeps the scrollXListener in step with the layout: after each layout of the view (new tabs,
 * new offsets) the current position is reported again.
 */
class ScrollStateBinder(private val source: ScrollStateSource) {
    init {
        source.view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            source.view.scrollXListener?.invoke(source.scrollX)
        }
    }
}
