package unnamed

import com.calrarex.main.MainFragment

/** The points card's "add address": opens the search for one more point of the route. */
class AddNewAddressClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        OpenOneRowSearchAction(fragment).invoke()
    }
}
