/*
 * Each suspend function here sends one request to a fixed order endpoint path with a small
 * argument map and decodes the checked response into a TelsaNixJson wrapper of the payload type it
 * expects. ApiUrls supplies the client and the full URL, the arguments are wrapped in a
 * ParametersBuilder, and Requests.send performs the call. If any of those steps throws, the
 * exception is logged and rethrown unchanged, so callers still see the original error. The
 * response then passes through ApiUrls.checkResponse before its body is read. The object holds no
 * state of its own, so the calls do not depend on each other or on any order.
 */
package unnamed

import com.calrarex.webapi.api_models.OrderApiModel
import com.calrarex.webapi.api_models.OrderCreatedApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.ApiClient2 as Requests
import unnamed.Logger
import unnamed.Logger as LogHelper
import unnamed.MultiActionHandler as ParametersBuilder

/**
 * The opt-in is required because KType.javaType, used below to build each JsonRequest, is marked
 * experimental in the standard library.
 */
@OptIn(ExperimentalStdlibApi::class)
object CreatedOrdersClient {

    /**
     * No parameters are sent, so the argument map is empty but is still handed to the builder like
     * in every other call.
     */
    suspend fun fetchCurrentOrders(): TelsaNixJson<List<OrderApiModel>> {

        val arguments = emptyMap<String, Any>()

        // Only client lookup, URL building and sending sit inside this try; a failure in
        // checkResponse or in decoding the body propagates without the log line.
        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/get/current")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        // Body is read through the response call with the full generic type
        val type = typeOf<TelsaNixJson<List<OrderApiModel>>>()
        // Generic arguments are erased at runtime, so this cast only checks the outer TelsaNixJson
        // class. The List<OrderApiModel> element type comes from the KType passed in the
        // JsonRequest.
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<List<OrderApiModel>>
    }

    suspend fun startSearchNewDriver(orderId:Int): TelsaNixJson<Int> {
        // The id goes under the key order_id, the same key the other order calls below use.
        val arguments = mapOf( "order_id" to orderId )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/get/new_driver")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Int>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Int>
    }

    /**
     * The whole order travels as one already serialized string under the key json, so the caller
     * must build that text before calling.
     */
    suspend fun createNewOrder(json:String): TelsaNixJson<OrderCreatedApiModel> {

        val arguments = mapOf( "json" to json )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/create")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<OrderCreatedApiModel>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<OrderCreatedApiModel>
    }

    suspend fun setHybrid(order_id:Int): TelsaNixJson<Boolean> {

        // Besides the id, the map carries hybrid set to false; the caller cannot supply that
        // value.
        val arguments = mapOf( "order_id" to order_id, "hybrid" to false )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/set/hybrid")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

    suspend fun changeToTaximeter(order_id:Int): TelsaNixJson<Boolean> {

        // Only the order id is sent, and a Boolean payload is expected back.
        val arguments = mapOf( "order_id" to order_id )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/get/taximeter")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

    suspend fun changeCurrentPrice(order_id:Int, add_price:Double): TelsaNixJson<Boolean> {

        // The Double is passed into the map unchanged, so a call with 15.5 sends add_price 15.5
        // with no rounding here.
        val arguments = mapOf( "order_id" to order_id, "add_price" to add_price )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/set/add_price")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

    suspend fun changeCurrentBonus(order_id:Int, bonus:Double): TelsaNixJson<Boolean> {

        // The bonus Double is sent as given, next to order_id, like the price change above.
        val arguments = mapOf( "order_id" to order_id, "bonus" to bonus )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/set/bonus")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

    suspend fun cancelOrder(order_id:Int, reason:String): TelsaNixJson<Boolean> {

        // The reason text is sent as given, with no length or emptiness check before sending.
        val arguments = mapOf( "order_id" to order_id, "reason" to reason )

        val response = try {
            val client = ApiUrls.client()
            val urlPath = ApiUrls.url("order/cancel")
            val builder = ParametersBuilder(arguments, 1)
            Requests.send(client, urlPath, builder)
        }
        catch (ex:Exception){
            val logger = Logger
            LogHelper.error("Exception while executing request: ", ex)
            throw ex
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call.body(JsonRequest(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }
}
