/*
 * Sends driver blacklist and favorite-list requests and turns each response into a typed result.
 * Every method runs the same steps in the same order. It builds a parameter map, or uses
 * EmptyParams for the two fetches, and sends it through ApiClient2 to an endpoint path resolved by
 * ApiUrls.url. It logs and rethrows any exception from sending, then unwraps the response and
 * takes its call body. Finally it describes the expected nested type and parses the body against
 * it. The two fetches return TelsaNixJson<List<DriverApiModel>>, and the eight add and remove
 * calls return TelsaNixJson<Boolean>.
 */
package unnamed

import com.calrarex.webapi.api_models.DriverApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlin.reflect.KTypeProjection as TypeArgument
import unnamed.Logger as RequestLogger
import unnamed.NestedTypeFactory
import unnamed.NestedTypeFactory as TypeFactory
import unnamed.TypeUtils as JavaTypeConverter
import unnamed.receive as parse

/**
 * Driver blacklist and favorite list calls. Each method sends one request, then parses the
 * response body into an TelsaNixJson whose payload type matches the method's return type.
 */
object DriverManagement {

    /**
     * Sends no parameters. The payload is the list of DriverApiModel entries returned by the
     * "black_list/drivers" endpoint.
     */
    suspend fun fetchDriversBlackList(): TelsaNixJson<List<DriverApiModel>> {
        val params = EmptyParams
        val client = ApiClient2
        // The try covers only the send. A failure there is logged with its text and rethrown
        // unchanged, so the caller still gets the original exception and parsing is never reached.
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("black_list/drivers"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        // Unwrapping sits outside the try, so an exception thrown here or during parsing reaches
        // the caller without the log line.
        val body = ApiUrls.unwrap(response).call
        // Classes are listed innermost first: DriverApiModel, then List, then TelsaNixJson, so the
        // parser targets TelsaNixJson<List<DriverApiModel>>. Changing their order describes a
        // different nesting, and the cast below would no longer match what is built.
        val type = NestedTypeFactory.create(DriverApiModel::class.java,
                TypeArgument.Companion,
                List::class.java,
                TelsaNixJson::class.java)
        // The Java type is derived from the same type object, so both descriptors given to
        // JsonRequest describe the same nesting.
        val javaType = JavaTypeConverter.convert(type)
        // JsonRequest gets the raw TelsaNixJson class, the converted Java type and the original
        // type. The cast is unchecked: generic arguments are erased at runtime, so it checks only
        // that the result is a TelsaNixJson and not what its payload holds.
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<List<DriverApiModel>>
    }

    /**
     * Identical to fetchDriversBlackList except for the endpoint path, "favorite_list/drivers".
     */
    suspend fun fetchDriversFavoriteList(): TelsaNixJson<List<DriverApiModel>> {
        val params = EmptyParams
        val client = ApiClient2
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("favorite_list/drivers"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        // Same nesting as the blacklist fetch: TelsaNixJson<List<DriverApiModel>>.
        val type = NestedTypeFactory.create(DriverApiModel::class.java,
                TypeArgument.Companion,
                List::class.java,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<List<DriverApiModel>>
    }

    /**
     * Identifies the driver by order id rather than by call sign. Both "order_id" and "comment"
     * are always sent, and the comment goes as given, even when it is empty.
     */
    suspend fun addDriverToBlackListByOrderId(orderId: Int, comment: String): TelsaNixJson<Boolean> {
        val params = mapOf<String, Any>(
                Pair<String, Any>("order_id", orderId),
                Pair<String, Any>("comment", comment))
        val client = ApiClient2
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("history/block_driver"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        // javaPrimitiveType is never null for Boolean, so the !! cannot throw. The payload is read
        // as a primitive boolean inside TelsaNixJson.
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        // As in the list fetches, the converted type and the original are passed together so the
        // parser sees matching descriptions.
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Only "order_id" is sent here; unlike the add call, there is no comment parameter.
     */
    suspend fun removeDriverFromBlackListByOrderId(orderId: Int): TelsaNixJson<Boolean> {
        val params = mapOf(Pair<String, Any>("order_id", orderId))
        val client = ApiClient2
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("history/unblock_driver"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        // Single-level nesting, innermost first: the primitive boolean, then TelsaNixJson, so the
        // result is TelsaNixJson<Boolean>.
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Same parameters and parsing as addDriverToBlackListByOrderId; only the endpoint path
     * "history/favorite_driver" differs.
     */
    suspend fun addDriverToFavoriteListByOrderId(orderId: Int, comment: String): TelsaNixJson<Boolean> {
        val params = mapOf<String, Any>(
                Pair<String, Any>("order_id", orderId),
                Pair<String, Any>("comment", comment))
        val client = ApiClient2
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("history/favorite_driver"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Counterpart of addDriverToFavoriteListByOrderId; like the blacklist removal, it sends only
     * "order_id".
     */
    suspend fun removeDriverFromFavoriteListByOrderId(orderId: Int): TelsaNixJson<Boolean> {
        val params = mapOf(Pair<String, Any>("order_id", orderId))
        val client = ApiClient2
        val response = try {
            // The arguments are split across lines, but the call matches the other methods: the
            // context, the resolved path and a MultiActionHandler built with the same second
            // argument, 1.
            client.send(ApiUrls.context(),
                    ApiUrls.url("history/unfavorite_driver"),
                    MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Identifies the driver by call sign, sent under the key "driver_call_sign" together with
     * "comment", instead of by order id.
     */
    suspend fun addDriverToBlackList(driverCallSign: String, comment: String): TelsaNixJson<Boolean> {
        val params = mapOf<String, Any>(Pair("driver_call_sign", driverCallSign),
                Pair("comment", comment))
        val client = ApiClient2
        val response = try {
            // Posts to "black_list/add", a different endpoint from the order-based
            // "history/block_driver".
            client.send(ApiUrls.context(), ApiUrls.url("black_list/add"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Same shape as addDriverToBlackList; only the endpoint path "favorite_list/add" differs.
     */
    suspend fun addDriverToFavoriteList(driverCallSign: String, comment: String): TelsaNixJson<Boolean> {
        val params = mapOf<String, Any>(
                Pair("driver_call_sign", driverCallSign),
                Pair("comment", comment))
        val client = ApiClient2
        val response = try {
            client.send(ApiUrls.context(), ApiUrls.url("favorite_list/add"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * The parameter blockId is sent under the key "block_id". This removal is keyed by that value,
     * not by order id or call sign.
     */
    suspend fun removeDriverFromBlackList(blockId: Int): TelsaNixJson<Boolean> {
        val params = mapOf(Pair<String, Any>("block_id", blockId))
        val client = ApiClient2
        val response = try {
            // Goes to "black_list/unblock", separate from the order-based
            // "history/unblock_driver".
            client.send(ApiUrls.context(), ApiUrls.url("black_list/unblock"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }

    /**
     * The parameter removeId is sent under the key "remove_id", so its naming differs from the
     * blacklist removal's "block_id".
     */
    suspend fun removeDriverFromFavoriteList(removeId: Int): TelsaNixJson<Boolean> {
        val params = mapOf(Pair<String, Any>("remove_id", removeId))
        val client = ApiClient2
        val response = try {
            // Goes to "favorite_list/remove". A failed send is logged and rethrown, as in every
            // other method.
            client.send(ApiUrls.context(), ApiUrls.url("favorite_list/remove"), MultiActionHandler(params, 1))
        } catch (e: Exception) {
            RequestLogger.log("Exception while executing request: $e")
            throw e
        }
        val body = ApiUrls.unwrap(response).call
        val type = TypeFactory.create(Boolean::class.javaPrimitiveType!!,
                TypeArgument.Companion,
                TelsaNixJson::class.java)
        val javaType = JavaTypeConverter.convert(type)
        // As elsewhere, the result is only as correct as the match between the nesting built above
        // and the declared return type, since the cast cannot verify the Boolean payload.
        return body.parse(
                JsonRequest(KClassFactory.create(TelsaNixJson::class.java), javaType, type)) as TelsaNixJson<Boolean>
    }
}
