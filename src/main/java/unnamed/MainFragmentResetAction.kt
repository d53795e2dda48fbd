/*
 * Callback that opens the fragment's address search with argument 0.
 */
package unnamed

import com.calrarex.main.MainFragment

class MainFragmentResetAction(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openAddressSearch(0)
    }
}
