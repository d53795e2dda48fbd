package unnamed

import com.calrarex.main.MainFragment

/** The points card's "add address": opens the route's points for editing. */
class AddNewAddressClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openPointsEditor()
    }
}
