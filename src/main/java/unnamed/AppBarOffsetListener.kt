package unnamed

import com.google.android.material.appbar.AppBarLayout

/**
 * Reports how far the app bar has collapsed: 0 fully expanded, 1 fully collapsed.
 */
class AppBarOffsetListener(private val listener: (Float) -> Unit) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // An app bar that cannot scroll counts as expanded.
        listener(if (range == 0) 0f else -verticalOffset.toFloat() / range)
    }
}
