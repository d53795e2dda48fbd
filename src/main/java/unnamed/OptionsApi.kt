package unnamed

import com.calrarex.webapi.api_models.OptionApiModel

/** The firm server's order options, which the client may ask for with an order. */
class OptionsApi {

    suspend fun getOptions(): List<OptionApiModel> = ApiClient.instance.post(ApiUrls.url("order/get/options"))

    companion object {
        val api = OptionsApi()
    }
}
