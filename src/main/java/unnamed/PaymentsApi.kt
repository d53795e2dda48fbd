package unnamed

import com.calrarex.webapi.api_models.PaymentMethodsApiModel

/**
 * The selected firm's payment calls: the methods and cards on offer, the card-adding page, card
 * removal and the PIN code check.
 */
interface PaymentsApi {

    suspend fun getPaymentMethods(): PaymentMethodsApiModel
    suspend fun getCardAddingUrl(): String
    suspend fun deleteCard(cardToken: String): Boolean
    suspend fun setPinCode(pinCode: String): Boolean

    /** The payment calls through [ApiClient]. */
    object Default : PaymentsApi {
        override suspend fun getPaymentMethods(): PaymentMethodsApiModel =
            ApiClient.instance.post(ApiUrls.url("payment/available"))

        override suspend fun getCardAddingUrl(): String =
            ApiClient.instance.post(ApiUrls.url("payment/add"))

        override suspend fun deleteCard(cardToken: String): Boolean =
            ApiClient.instance.post(ApiUrls.url("payment/remove"), mapOf("card_token" to cardToken))

        override suspend fun setPinCode(pinCode: String): Boolean =
            ApiClient.instance.post(ApiUrls.url("payment/checkout/pin_code"), mapOf("pin_code" to pinCode))
    }
}
