package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The client's promo codes: the new-system promo code in force, shown among the payment methods. */
interface PromoCodesService {
    /** The promo code in force; null while the client has none. */
    val promoCodeInfo: StateFlow<PromoCodeInfo?>

    /** Makes [info] the promo code in force, once the server has applied it. */
    fun apply(info: PromoCodeInfo)
}
