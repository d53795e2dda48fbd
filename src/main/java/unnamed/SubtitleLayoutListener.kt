package unnamed

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment

/**
 * Once the favourite addresses' subtitle is measured, lifts the collapsing toolbar's expanded title
 * above it, and stops listening.
 */
internal class SubtitleLayoutListener(
    private val root: View,
    private val fragment: FavoriteAddressesFragment,
    private val subtitle: TextView,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (subtitle.height == 0) return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.binding.collapsingToolbar.expandedTitleMarginBottom = subtitle.height + dpToPxInt(12)
    }
}
