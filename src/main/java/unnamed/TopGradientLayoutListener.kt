package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.calrarex.main.MainFragment

/**
 * On the first layout, sizes the top gradient to twice the header's height and stops listening.
 */
class TopGradientLayoutListener(
    private val view: View,
    private val fragment: MainFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The fragment's view, or this chip row of an older view, may be gone by the time layout fires;
        // sizing is then skipped (a row no longer attached can't remove the listener, and sizing would
        // lay the window out again without end).
        if (fragment.view != null && view.isAttachedToWindow) {
            setSize(
                view = fragment.rootBinding.topGradient,
                width = -1,
                height = fragment.mainBinding.topControls.height * 2
            )
        }
        // Removed whether or not sizing ran, so the listener fires at most once.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
