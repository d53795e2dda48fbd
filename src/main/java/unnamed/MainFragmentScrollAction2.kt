/*
 * Zooms the main fragment's map out by 0.5, passing 150 to setZoom.
 */
package unnamed

import com.calrarex.main.MainFragment

class MainFragmentScrollAction2(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        fragment.mapPresenter.run {
            setZoom(zoom - 0.5, 150)
        }
    }
}
