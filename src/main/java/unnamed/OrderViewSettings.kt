package unnamed

import com.calrarex.main.order_view.impl.OrderViewImpl

/**
 * The order card together with the settings service it shows the order by.
 */
class OrderViewSettings(
    val orderView: OrderViewImpl,
    val settingsService: SettingsService,
)
