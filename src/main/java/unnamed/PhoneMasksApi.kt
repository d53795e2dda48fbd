package unnamed

import com.calrarex.webapi.api_models.PhoneMaskApiModel

/**
 * The selected firm's phone masks (services/get/phone_mask) through [ApiClient].
 */
object PhoneMasksApi {
    suspend fun loadMasks(): List<PhoneMaskApiModel> =
        ApiClient.instance.post(ApiUrls.url("services/get/phone_mask"))
}
