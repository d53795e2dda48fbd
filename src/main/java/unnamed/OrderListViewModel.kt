package unnamed

import androidx.lifecycle.ViewModel
import com.calrarex.domain.main_entities.geopoint.GeoPoint

class OrderListViewModel(
    val orderInteractor: NewOrderService,
    val settingsService: SettingsService
) : ViewModel() {

    val initialPoints : List<GeoPoint>
    val sortedOrders : ArrayList<GeoPoint>

    init {
        initialPoints = this.orderInteractor.routePoints.value
        // Both fields read routePoints.value once, at construction; sortedOrders is a copy of it.
        sortedOrders = ArrayList(this.orderInteractor.routePoints.value)
    }
}
