/*
 * Immutable result of a price calculation: per-option prices, the route as a list of LatLng
 * points, a demand value, the route length and a RouteType of Kilometer or Mile.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

data class CalcPriceData(
    val prices: List<Price>,
    val route: List<LatLng>,
    val demand: Double,
    val routeLength: Double,
    val routeType: RouteType,
) {
    /**
     * One entry per option id, holding plain, hybrid and discounted prices and a price type.
     */
    data class Price(
        val optionId: Int,
        val price: Double,
        val priceHybrid: Double,
        val priceWithDiscount: Double,
        val priceType: PriceType,
    )

    enum class RouteType {
        Kilometer, Mile
    }

    enum class PriceType {
        Minimal, Fixed, NotFixed
    }

    companion object {
        init {
            // An empty instance is built once when the class loads and is not kept.
            CalcPriceData(emptyList(), emptyList(), 0.0, 0.0, RouteType.Kilometer)
        }
    }

}
