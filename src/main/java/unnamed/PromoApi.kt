package unnamed

import com.calrarex.webapi.api_models.PromoActionApiModel
import com.calrarex.webapi.api_models.PromoCodeApiModel
import com.calrarex.webapi.api_models.PromoInvitedFriendApiModel

/**
 * The firm server's promo actions: the paths and parameters of [PromoInfoClient], sent through
 * [ApiClient].
 */
object PromoApi {
    object Client {
        suspend fun fetchPromoActions(): List<PromoActionApiModel> =
            ApiClient.instance.post(ApiUrls.url("account/get/promo_actions"))

        /** The client's own promo code in the action. */
        suspend fun fetchPromoCode(actionId: Int): PromoCodeApiModel =
            ApiClient.instance.post(ApiUrls.url("account/get/promocode"), mapOf("action_id" to actionId))

        /** True when the server took the new code in place of the old one. */
        suspend fun changePromoCode(oldPromocode: String, newPromocode: String): Boolean =
            ApiClient.instance.post(
                ApiUrls.url("account/edit/promocode"),
                mapOf("promocode_old" to oldPromocode, "promocode_new" to newPromocode),
            )

        /** The friends who entered the promo code. */
        suspend fun fetchInvitedFriends(promocode: String): List<PromoInvitedFriendApiModel> =
            ApiClient.instance.post(ApiUrls.url("account/get/promo_actions_friend_list"), mapOf("promocode" to promocode))
    }
}
