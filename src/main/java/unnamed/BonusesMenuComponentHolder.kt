package unnamed

import androidx.lifecycle.ViewModel

/**
 * Keeps the bonuses menu's component for as long as the screen (or the menu's nav graph entry) that
 * asked for it; the component comes from the app's.
 */
class BonusesMenuComponentHolder : ViewModel() {
    val component: BonusesMenuComponent = Injector.component().bonusesMenuComponent
}
