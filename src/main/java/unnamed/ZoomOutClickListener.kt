/*
 * Zooms out the map of the main fragment's map presenter on each invocation.
 */
package unnamed

import com.calrarex.main.MainFragment

/** The map's minus button. */
class ZoomOutClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.mapPresenter.map.zoomOut()
    }
}
