package unnamed

import com.calrarex.main.MainFragment

/** The points card's pickup point: opens the address search at it. */
class FirstPointClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openAddressSearch(0)
    }
}
