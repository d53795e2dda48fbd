package unnamed

/**
 * The account's "don't ring me" setting on the firm's server.
 */
object CallNotificationsService {
    /** Sends [disabled] as the account's not_ring setting; a failed request throws. */
    suspend fun setDisabled(disabled: Boolean) {
        ApiClient.instance.post<Boolean>(ApiUrls.url("account/set/not_ring"), mapOf("not_ring" to disabled))
    }
}
