package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

class OrderListViewModel(
    private val newOrderService: NewOrderService,
    private val settingsService: SettingsService
) : pg5() {

    private val orders : List<GeoPoint>
    val sortedOrders : ArrayList<GeoPoint>

    init {
        orders = this.newOrderService.getRoutePoints().value
        // Both fields read getRoutePoints().value once, at construction; sortedOrders is h70.v0 of
        // it.
        sortedOrders = h70.v0(this.newOrderService.getRoutePoints().value) as ArrayList<GeoPoint>
    }
}
