/*
 * Posts the selected firm's id and service to services/get/offer and returns the answer's string
 * data as a success.
 */
package unnamed

/** Reads the selected firm's public offer from its server (services/get/offer). */
class AboutInfoServiceImpl : AboutInfoService {
    override suspend fun fetchOfferHtml(): Result<String> = try {
        // Throwing here sends a missing firm through the same catch, so it is logged and returned
        // as a failure like a failed request.
        val firm = TelsaNixFirmHelper.loadTelsaNixFirm() ?: throw IllegalStateException("No firm is selected")
        Result.success(
            ApiClient.instance.post<String>(
                ApiUrls.url("services/get/offer"),
                mapOf("id_firm" to firm.id, "service" to firm.serviceId),
            )
        )
    } catch (e: Exception) {
        Logger.log("Exception while executing request: $e")
        e.toFailureResult()
    }
}
