package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The client's own choices on the preferences screen: calls about the order (kept on the firm's
 * server as not_ring), confirming an order before it is created, keeping the selected order options,
 * and the map's zoom buttons.
 */
interface UserPreferences {
    fun disableCallNotifications(): StateFlow<Boolean>

    fun disableCallNotifications(disabled: Boolean)

    fun confirmOrderCreate(): StateFlow<Boolean>

    fun confirmOrderCreate(confirm: Boolean)

    fun saveSelectedOptions(): StateFlow<Boolean>

    fun saveSelectedOptions(save: Boolean)

    fun zoomButtonsEnabled(): StateFlow<Boolean>

    fun enableZoomButtons(enabled: Boolean)
}
