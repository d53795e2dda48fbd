package unnamed

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager page change listener that only reports the page selected.
 */
class OnPageSelectedListener(private val onSelected: (Int) -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}
