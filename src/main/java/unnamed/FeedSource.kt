package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Asks the firm to send a password (SMS or call) and counts the seconds until another may be asked.
 */
interface FeedSource {

    /** Seconds left until the next request is allowed. */
    val retryCount: StateFlow<Int>

    /** How many requests the firm accepted. */
    val progress: StateFlow<Int>

    suspend fun fetchPage(initialUrl: String, page: Int): Result<Boolean>

    /**
     * Events reported by a feed: completion, or an error or warning carrying a message.
     */
    sealed class FeedEvent : ErrorCause {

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
