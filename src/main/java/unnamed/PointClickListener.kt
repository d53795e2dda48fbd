package unnamed

import com.calrarex.main.MainFragment

/** The pickup card over the map: opens the address search at the pickup point. */
class PointClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openAddressSearch(0)
    }
}
