/*
 * No-argument callback that calls openPointsEditor on the held MainFragment each time it is
 * invoked.
 */
package unnamed

import com.calrarex.main.MainFragment

class MainFragmentRefreshAction(
    private val fragment: MainFragment
) : Function0<Unit> {
    override fun invoke() = fragment.openPointsEditor()
}
