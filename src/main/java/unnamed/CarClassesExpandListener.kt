package unnamed

import com.calrarex.main.MainFragment

/** The price hint follows the car class row as it opens or closes. */
class CarClassesExpandListener(private val fragment: MainFragment) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        fragment.updateTooltip()
    }
}
