package unnamed

import androidx.lifecycle.ViewModel

/** Keeps the promo code graph's component for as long as the graph is on the back stack. */
class PromoCodeComponentViewModel : ViewModel() {
    val component: PromoCodeComponent by lazy { PromoCodeComponent(PromoCodeModule(Injector.component())) }
}
