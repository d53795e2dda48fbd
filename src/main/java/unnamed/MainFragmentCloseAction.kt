/*
 * Callable action that opens the main fragment's address search, passing 0.
 */
package unnamed

import com.calrarex.main.MainFragment

class MainFragmentCloseAction(private val fragment: MainFragment) : () -> Unit {

    override operator fun invoke() {
        fragment.openAddressSearch(0)
    }

}
