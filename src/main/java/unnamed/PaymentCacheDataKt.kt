package unnamed

import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.payments.internal.PaymentCacheData

/** The method as it is stored between runs; no method is stored with a null type. */
fun PaymentMethod?.toCacheData(): PaymentCacheData = PaymentCacheData(
    type = this?.let { it::class.simpleName },
    token = (this as? PaymentMethod.Card)?.token,
    pinCode = (this as? PaymentMethod.PinCode)?.pinCode,
)
