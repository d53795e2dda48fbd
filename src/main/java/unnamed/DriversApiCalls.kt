package unnamed

import com.calrarex.webapi.api_models.DriverApiModel

/**
 * The firm server's driver-list calls as DriversServiceImpl uses them: the primary list is the black
 * list (adding needs a reason), the secondary one the favourite list. Drivers are added by call sign,
 * or by the order they drove (history/...); entries are removed by their list id.
 */
class DriversApiCalls {

    suspend fun fetchPrimaryDrivers(): List<DriverApiModel> = post("black_list/drivers")

    suspend fun fetchSecondaryDrivers(): List<DriverApiModel> = post("favorite_list/drivers")

    suspend fun addPrimaryDriver(driverCallSign: String, comment: String): Boolean =
        post("black_list/add", mapOf("driver_call_sign" to driverCallSign, "comment" to comment))

    suspend fun addSecondaryDriver(driverCallSign: String): Boolean =
        post("favorite_list/add", mapOf("driver_call_sign" to driverCallSign, "comment" to ""))

    suspend fun addPrimaryDriverById(orderId: Int, comment: String): Boolean =
        post("history/block_driver", mapOf("order_id" to orderId, "comment" to comment))

    suspend fun addSecondaryDriverById(orderId: Int): Boolean =
        post("history/favorite_driver", mapOf("order_id" to orderId, "comment" to ""))

    suspend fun removePrimaryDriver(blockId: Int): Boolean = post("black_list/unblock", mapOf("block_id" to blockId))

    suspend fun removeSecondaryDriver(removeId: Int): Boolean = post("favorite_list/remove", mapOf("remove_id" to removeId))

    private suspend inline fun <reified T> post(path: String, params: Map<String, Any> = emptyMap()): T = try {
        ApiClient.instance.post<T>(ApiUrls.url(path), params)
    } catch (e: Exception) {
        Logger.log("Exception while executing request: $e")
        throw e
    }

    companion object {
        val api: DriversApiCalls by lazy { DriversApiCalls() }
    }
}
