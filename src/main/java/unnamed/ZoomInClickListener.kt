/*
 * Zooms in the map of the main fragment's map presenter on each invocation.
 */
package unnamed

import com.calrarex.main.MainFragment

/** The map's plus button. */
class ZoomInClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.mapPresenter.map.zoomIn()
    }
}
