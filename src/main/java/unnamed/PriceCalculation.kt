package unnamed

import com.calrarex.domain.routes.Route

/**
 * Prices calculated for a route.
 */
data class PriceCalculation(
    val prices: List<PriceList.CarClassPrice>,
    val route: Route
) {
    /** Where the price calculation for the current route stands, and its last result. */
    data class State(val status: Status, val result: PriceCalculation = EMPTY) {
        enum class Status { NONE, CALCULATING, CALCULATED, FAILED }
    }

    companion object {
        /**
         * Shared instance with no prices and an empty route.
         */
        val EMPTY = PriceCalculation(emptyList(), Route.EMPTY)
    }
}
