package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Google Pay for the order screen: whether it can be offered, and a payment request that gives
 * the payment token. The activity forwards its attach and result callbacks.
 */
interface GooglePayService : ActivityCallbacks {
    val isAvailable: StateFlow<Boolean>

    suspend fun requestPayment(price: Double): Result<String>
}
