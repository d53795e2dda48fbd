package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Keeps the new-system promo code in force; the client starts with none. */
class PromoCodesServiceImpl : PromoCodesService {
    private val mutablePromoCodeInfo = MutableStateFlow<PromoCodeInfo?>(null)

    override val promoCodeInfo: StateFlow<PromoCodeInfo?>
        get() = mutablePromoCodeInfo

    override fun apply(info: PromoCodeInfo) {
        mutablePromoCodeInfo.value = info
    }
}
