package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.promo_actions.actions.PromoActionsFragment
import telsanix.all.R

/**
 * After the promo actions screen's first layout, scrolls its list back to the saved position (none
 * while it is -1) and stops listening.
 */
class ScrollRestoreListener(
    private val view: View,
    private val fragment: Fragment,
    private val scrollPosition: PromoActionsFragment.ScrollPosition,
    private val activity: Activity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!fragment.isAdded || activity.isFinishing) return
        if (scrollPosition.position >= 0) {
            view.findViewById<RecyclerView>(R.id.list)?.scrollToPosition(scrollPosition.position)
        }
    }
}
