package unnamed

import com.calrarex.main.MainFragment

/** The points card's destination: opens the route's points at the destination. */
class SecondPointClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openPointsEditor()
    }
}
