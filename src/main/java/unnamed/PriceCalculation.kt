package unnamed

import com.calrarex.domain.routes.Route

/**
 * Prices calculated for a route.
 */
data class PriceCalculation(
    private val prices: List<PriceList.CarClassPrice>,
    private val route: Route
) {
    companion object {
        /**
         * Shared instance with no prices and an empty route.
         */
        val EMPTY = PriceCalculation(emptyList(), Route.EMPTY)
    }
}
