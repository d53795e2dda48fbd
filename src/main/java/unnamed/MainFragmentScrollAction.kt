/*
 * Zooms the map presenter in by 0.5 from its current zoom, so 12.0 becomes 12.5.
 */
package unnamed

import com.calrarex.main.MainFragment

class MainFragmentScrollAction(val mainFragment: MainFragment) : Function0<Unit> {

    override fun invoke() {
        val presenter = mainFragment.mapPresenter
        presenter.setZoom(presenter.zoom + 0.5, 150)
    }
}
