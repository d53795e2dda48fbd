package unnamed

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.price_calculation.Price

/**
 * The prices calculated for a route, one per car class.
 */
data class PriceList(val prices: List<CarClassPrice>) {
    data class CarClassPrice(val carClass: CarClass, val price: Price)
}
