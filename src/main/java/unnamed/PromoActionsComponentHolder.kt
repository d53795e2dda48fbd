package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import telsanix.all.R

/**
 * Keeps the promo actions' component for as long as their nav graph is on the back stack; the
 * component comes from the app's.
 */
class PromoActionsComponentHolder : ViewModel() {
    val component: PromoActionsComponent = Injector.component().promoActionsComponent
}

/** The promo actions' component, for a screen inside promo_actions_nav_graph. */
fun Fragment.promoActionsComponent(): PromoActionsComponent = ViewModelProvider(
    findNavController().getBackStackEntry(R.id.promo_actions_nav_graph)
)[PromoActionsComponentHolder::class.java].component
