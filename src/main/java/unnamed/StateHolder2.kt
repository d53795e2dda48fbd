/*
 * Groups the Compose mutable states for an order and its address, route and payment, together with
 * a queue of WebViewError events; order always reads orderState's current value.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf as stateOf

class StateHolder2(
    initialOrder: OrderInfo
) {
    val order: OrderInfo get() = orderState.value
    val orderState = stateOf(initialOrder)
    val addressState = stateOf(AddressInput.Empty)
    val routeState = stateOf(null)
    val paymentState = stateOf(null)
    val events = EventQueue<WebViewError>()
}
