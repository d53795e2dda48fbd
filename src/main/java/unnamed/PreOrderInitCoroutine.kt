/*
 * Sets up pre-order state: it picks the selected time, restarts a one-second ticker, publishes the
 * allowed range and the initial time, then notifies the listener.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import java.time.LocalDateTime

suspend fun PreOrderViewModel.initPreOrder(initialTime: LocalDateTime?) {
    tick()
    selectedTime = initialTime ?: minLocalDateTime
    // The old ticker is invalidated before a new one replaces it.
    ticker?.invalidate()
    ticker = Ticker.start(viewModelScope, 1000L) { tick() }
    val minimum = minLocalDateTime
    val maximum = maxLocalDateTime
    // With no initial time, the default is one minute after now, so 10:00 gives 10:01.
    val defaultTime = currentTime().let {
        if (initialTime == null) {
            it.plusMinutes(1)
        } else {
            initialTime
        }
    }
    viewData.value = PreOrderViewData(
        allowedAccept = true,
        minDateTime = minimum,
        maxDateTime = maximum,
        initialDateTime = defaultTime
    )
    listener.onInitialized(this)
}
