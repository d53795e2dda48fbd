package unnamed

import com.calrarex.bonusmenu.BonusesMenuHostFragment

class BonusesMenuBackAction(
    private val fragment: BonusesMenuHostFragment
) : () -> Unit {

    /**
     * Back is handled by the root controller, not by the fragment.
     */
    override fun invoke() {
        getRootController(fragment).goBack()
    }

}
