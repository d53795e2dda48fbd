/*
 * A no-argument callback that refreshes the main fragment's map type colors when invoked.
 */
package unnamed

import com.calrarex.main.MainFragment

internal class MainFragmentReadyAction(
    private val fragment: MainFragment
) : () -> Unit {

    override operator fun invoke() {
        fragment.updateMapTypeColors()
    }
}
