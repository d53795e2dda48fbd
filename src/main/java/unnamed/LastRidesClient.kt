/*
 * Fetches the last rides for an order, returning only the response's data list.
 */
package unnamed

import com.calrarex.webapi.api_models.LastRideApiModel

internal object LastRidesClient {

    suspend fun getLastRides(orderId: Int): List<LastRideApiModel> {
        return LastRidesApi.fetchLastRides(orderId).data
    }
}
