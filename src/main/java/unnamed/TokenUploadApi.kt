package unnamed

/**
 * Sends the device's push token to the selected firm's server for the signed-in account.
 */
interface TokenUploadApi {

    suspend fun upload(token: String): Boolean

    /** account/set/device_token through [ApiClient], with fcmpro 0. */
    object Default : TokenUploadApi {
        override suspend fun upload(token: String): Boolean =
            ApiClient.instance.post(
                ApiUrls.url("account/set/device_token"),
                mapOf("device_token" to token, "fcmpro" to 0),
            )
    }
}
