/*
 * One-shot layout listener that passes the bottom sheet's measured height to the fragment as
 * padding, or zero in route preview or with fewer than two points.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.calrarex.main.MainFragment

internal class GlobalLayoutPaddingListener(
    private val view: View,
    private val fragment: MainFragment,
    private val animate: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val bottomMarginDp = (fragment.baseBottomSheetBinding.root.height)
        val padding =
            if (fragment.isRoutePreviewState || fragment.getPointsCount() < 2) 0
            else bottomMarginDp
        fragment.onActivePointChanged(padding, animate)

        // Removing itself keeps later layouts from applying padding again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
