/*
 * Hides the main fragment's tooltip on every call and ignores the index.
 */
package unnamed

import com.calrarex.main.MainFragment

class DismissMainFragmentListener(
    private val mainFragment: MainFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        mainFragment.tooltipHolder.hide()
    }
}
