package unnamed

import com.calrarex.webapi.api_models.PromoActionApiModel
import com.calrarex.webapi.api_models.PromoCodeApiModel
import com.calrarex.webapi.api_models.PromoInvitedFriendApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlinx.serialization.json.JsonElement
import kotlin.reflect.typeOf
import unnamed.ApiClient2.send as performRequest
import unnamed.ErrorLogger.logError

/**
 * Every call follows the same steps: build params, send them through MultiActionHandler to the endpoint, log and
 * rethrow any failure, then decode the checked response into the declared TelsaNixJson type.
 */
object PromoInfoClient {
    /**
     * @return Список моделей [PromoActionApiModel]
     * **/
    suspend fun fetchPromoActions(): TelsaNixJson<List<PromoActionApiModel>> {
        // This endpoint takes no arguments, but the empty map still goes through MultiActionHandler like the
        // others.
        val params = emptyMap<String, Any>()

        val response = try {
            performRequest(
                ApiUrls.client(),
                ApiUrls.url("account/get/promo_actions"),
                MultiActionHandler(params, 1)
            )
        } catch (e: Exception) {
            // Logging does not swallow the error; callers still receive the original exception.
            logError("Exception while executing request: $e")
            throw e
        }

        // typeOf keeps the full generic argument at runtime, which TelsaNixJson::class alone cannot
        // express.
        val type = typeOf<TelsaNixJson<List<PromoActionApiModel>>>()
        // The cast is unchecked because of erasure; only the outer TelsaNixJson type is verified at
        // runtime.
        return ApiUrls.checkResponse(response).call
            .body(JsonRequest(TelsaNixJson::class, TypeUtils.resolveJavaType(type), type)) as TelsaNixJson<List<PromoActionApiModel>>
    }


    /**
     * @param actionId - Идентификатор промо-акции
     * @return Объект [PromoCodeApiModel]
     * **/
    suspend fun fetchPromocode(actionId: Int): TelsaNixJson<PromoCodeApiModel> {

        val params = mapOf(
            "action_id" to actionId
        )

        val response = try {
            performRequest(
                ApiUrls.client(),
                ApiUrls.url("account/get/promocode"),
                MultiActionHandler(params, 1)
            )
        } catch (e: Exception) {
            logError("Exception while executing request: $e")
            throw e
        }

        val type = typeOf<TelsaNixJson<PromoCodeApiModel>>()
        return ApiUrls.checkResponse(response).call
            .body(JsonRequest(TelsaNixJson::class, TypeUtils.resolveJavaType(type), type)) as TelsaNixJson<PromoCodeApiModel>
    }


    /**
     * @param promocode - Идентификатор промокода
     * @return Список моделей [PromoInvitedFriendApiModel]
     * **/
    suspend fun fetchFriendsList(promocode: String): TelsaNixJson<List<PromoInvitedFriendApiModel>> {
        val params = mapOf(
            "promocode" to promocode
        )

        val response = try {
            performRequest(
                ApiUrls.client(),
                ApiUrls.url("account/get/promo_actions_friend_list"),
                MultiActionHandler(params, 1)
            )
        } catch (e: Exception) {
            logError("Exception while executing request: $e")
            throw e
        }

        val type = typeOf<TelsaNixJson<List<PromoInvitedFriendApiModel>>>()
        return ApiUrls.checkResponse(response).call
            .body(JsonRequest(TelsaNixJson::class, TypeUtils.resolveJavaType(type), type)) as TelsaNixJson<List<PromoInvitedFriendApiModel>>
    }

    /**
     * @param oldPromocode - старый промокод
     * @param newPromocode - новый промокод
     * @return Ответ сервера с признаком [Boolean]
     * **/
    suspend fun updatePromocode(
        oldPromocode: String,
        newPromocode: String
    ): TelsaNixJson<Boolean> {
        val params = mapOf(
            "promocode_old" to oldPromocode,
            "promocode_new" to newPromocode,
        )

        val response = try {
            performRequest(
                ApiUrls.client(),
                ApiUrls.url("account/edit/promocode"),
                MultiActionHandler(params, 1),
            )
        } catch (e: Exception) {
            logError("Exception while executing request: $e")
            throw e
        }

        val type = typeOf<TelsaNixJson<Boolean>>()
        return ApiUrls.checkResponse(response).call
            .body(JsonRequest(TelsaNixJson::class, TypeUtils.resolveJavaType(type), type)) as TelsaNixJson<Boolean>
    }

    /**
     * @param promocode промокод, устанавливаемый на стороне сервера
     * @return Ответ сервера в виде [JsonElement]
     * **/
    suspend fun setNewSystemPromoCode(promocode: String) = runCatching {

        // runCatching followed by a rethrowing getOrElse means callers get the value or the
        // exception, never a Result, and a request failure is logged twice.
        val params = mapOf(
            "pcode" to promocode,
        )

        val response = try {
            performRequest(
                ApiUrls.client(),
                ApiUrls.url("account/set/pcode"),
                MultiActionHandler(params, 1),
            )
        } catch (e: Exception) {
            logError("Exception while executing request: $e")
            throw e
        }

        val type = typeOf<TelsaNixJson<JsonElement>>()
        // The label is needed because the lambda body must return out of runCatching, not out of
        // the function.
        return@runCatching ApiUrls.checkResponse(response).call
            .body(JsonRequest(TelsaNixJson::class, TypeUtils.resolveJavaType(type), type)) as TelsaNixJson<JsonElement>
    }.getOrElse {
        logError("Exception on set new system promocode: $it")
        throw it
    }
}
