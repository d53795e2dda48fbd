package unnamed

interface FeedSource : SourceBase {

    fun getRetryCount(): Provider<Int>

    fun getProgress(): Provider<Int>

    suspend fun fetchPage(initialUrl: String, page: Int): Result<Boolean>

    /**
     * Events reported by a feed: completion, or an error or warning carrying a message.
     */
    sealed class FeedEvent : Slots {

        // A single shared instance with no payload.
        object CompletedEvent : FeedEvent()

        class ErrorEvent(
            val message: String,
        ) : FeedEvent()

        class WarningEvent(
            val message: String,
        ) : FeedEvent()
    }
}
