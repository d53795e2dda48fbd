/*
 * Wraps four favorite-address endpoints (fetch, delete, insert and update) as suspend functions
 * that all follow the same steps. Each builds a params map and passes it with a path under map/ to
 * ApiClient2.request, using the ApiUrls client. It then builds a KType with typeOf and converts it
 * with resolveJavaType. Both are handed to ApiUrls.handleResponse(...).call.body, and the decoded
 * value is cast to the declared return type. The object has no fields, so no call depends on an
 * earlier one.
 */
package unnamed

import com.calrarex.webapi.api_models.FavoriteAddressApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlin.reflect.typeOf
import unnamed.MultiActionHandler as SameEntityHandler
import unnamed.TypeUtils.resolveJavaType

/**
 * Each call posts its params, logs and rethrows request failures, then decodes the body as
 * TelsaNixJson with its full generic type.
 */
object FavoriteAddressClient {

    /**
     * Sends client_address as a Boolean flag and decodes a list of FavoriteAddressApiModel wrapped
     * in TelsaNixJson.
     */
    suspend fun fetchFavoriteAddresses(clientAddress: Boolean): TelsaNixJson<List<FavoriteAddressApiModel>> {
        val params = mapOf("client_address" to clientAddress)

        // Only the request itself is logged on failure
        val actionResult = try {
            val apiServer = ApiUrls.httpClient()
            val afterSeg = ApiUrls.buildUrl("map/get/favorite_address")
            // SameEntityHandler is MultiActionHandler under an import alias, and every method here
            // passes the same second argument, 1.
            val handler = SameEntityHandler(params, 1)
            ApiClient2.request(apiServer, afterSeg, handler)
        } catch (exception: Exception) {
            ErrorLogger.log("Exception while executing request: ", exception)
            // Rethrowing the same exception object keeps its type, so the caller handles exactly
            // what it would without the log line.
            throw exception
        }

        // typeOf keeps the generic arguments, so the decoder learns the element type that
        // TelsaNixJson::class alone would lose.
        val type = typeOf<TelsaNixJson<List<FavoriteAddressApiModel>>>()

        // JsonRequest receives the raw TelsaNixJson class, this reflect Type (for example a
        // parameterized TelsaNixJson<List<FavoriteAddressApiModel>>) and the KType together.
        val transl = resolveJavaType(type)

        // The cast can check only the erased TelsaNixJson class at runtime, so a mismatched
        // element type would surface only when the list is read.
        return ApiUrls.handleResponse(actionResult).call
            .body(JsonRequest(TelsaNixJson::class, transl, type)) as TelsaNixJson<List<FavoriteAddressApiModel>>
    }

    /**
     * Sends only the id, without checking its range, so zero or negative values reach the server
     * as given.
     */
    suspend fun deleteFavoriteAddress(id: Int): TelsaNixJson<Boolean> {
        val params = mapOf("id" to id)

        val actionResult = try {
            val apiServer = ApiUrls.httpClient()
            val afterSeg = ApiUrls.buildUrl("map/del/favorite_address")
            val handler = SameEntityHandler(params, 1)
            ApiClient2.request(apiServer, afterSeg, handler)
        } catch (exception: Exception) {
            ErrorLogger.log("Exception while executing request: ", exception)
            throw exception
        }

        // Each method builds its own KType, so the decoder target always matches that method's
        // return type.
        val type = typeOf<TelsaNixJson<Boolean>>()

        val transl = resolveJavaType(type)

        return ApiUrls.handleResponse(actionResult).call
            .body(JsonRequest(TelsaNixJson::class, transl, type)) as TelsaNixJson<Boolean>
    }

    /**
     * Takes the same fields as updateFavoriteAddress except id, and decodes an Int instead of a
     * Boolean.
     */
    suspend fun insertFavoriteAddress(
        desc: String?,
        city: String?,
        street: String?,
        house: String?,
        entrance: String?,
        x: Double,
        y: Double,
        comment: String?,
        sysDesc: String?,
        resType: String?,
        idOrg: String?,
        idAll: String?
    ): TelsaNixJson<Int> {
        // Null strings stay in the map as null values rather than being dropped, so all twelve
        // keys are always sent to the handler.
        val params = mapOf(
            "desc" to desc,
            "city" to city,
            "street" to street,
            "house" to house,
            "entrance" to entrance,
            "x" to x,
            "y" to y,
            "comment" to comment,
            "sys_desc" to sysDesc,
            "res_type" to resType,
            "id_org" to idOrg,
            "id_all" to idAll
        )

        val actionResult = try {
            val apiServer = ApiUrls.httpClient()
            // The path segment is the only part of the request setup that differs from the other
            // methods.
            val afterSeg = ApiUrls.buildUrl("map/set/favorite_address")
            val handler = SameEntityHandler(params, 1)
            ApiClient2.request(apiServer, afterSeg, handler)
        } catch (exception: Exception) {
            ErrorLogger.log("Exception while executing request: ", exception)
            throw exception
        }

        val type = typeOf<TelsaNixJson<Int>>()

        val transl = resolveJavaType(type)

        return ApiUrls.handleResponse(actionResult).call
            .body(JsonRequest(TelsaNixJson::class, transl, type)) as TelsaNixJson<Int>
    }

    suspend fun updateFavoriteAddress(
        desc: String?,
        city: String?,
        street: String?,
        house: String?,
        entrance: String?,
        x: Double,
        y: Double,
        comment: String?,
        sysDesc: String?,
        resType: String?,
        id: Int,
        idOrg: String?,
        idAll: String?
    ): TelsaNixJson<Boolean> {
        // The keys are insert's plus id, placed between res_type and id_org; mapOf keeps this
        // insertion order.
        val params = mapOf(
            "desc" to desc,
            "city" to city,
            "street" to street,
            "house" to house,
            "entrance" to entrance,
            "x" to x,
            "y" to y,
            "comment" to comment,
            "sys_desc" to sysDesc,
            "res_type" to resType,
            "id" to id,
            "id_org" to idOrg,
            "id_all" to idAll
        )

        val actionResult = try {
            val apiServer = ApiUrls.httpClient()
            val afterSeg = ApiUrls.buildUrl("map/update/favorite_address")
            val handler = SameEntityHandler(params, 1)
            ApiClient2.request(apiServer, afterSeg, handler)
        } catch (exception: Exception) {
            ErrorLogger.log("Exception while executing request: ", exception)
            throw exception
        }

        val type = typeOf<TelsaNixJson<Boolean>>()

        val transl = resolveJavaType(type)

        return ApiUrls.handleResponse(actionResult).call
            .body(JsonRequest(TelsaNixJson::class, transl, type)) as TelsaNixJson<Boolean>
    }
}
