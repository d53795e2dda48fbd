package unnamed

/**
 * The account's "don't ring me" setting as the firm's server holds it.
 */
object DisableCallPreference {
    /** Reads the account's not_ring setting; a failed request throws. */
    suspend fun fetch(): Boolean = ApiClient.instance.post<Boolean>(ApiUrls.url("account/get/not_ring"))
}
