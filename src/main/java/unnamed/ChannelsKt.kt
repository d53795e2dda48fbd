package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CancellationException

/**
 * Emits every value received from [channel] to this collector until the channel is closed,
 * rethrowing its close cause, and cancels the channel afterwards when [consume] is set.
 */
suspend fun <T> ValueCollector<T>.emitAll(channel: ReceiveChannel<T>, consume: Boolean) {
	// Collectors of this kind must not receive any values
	if (this is ThrowingValueCollector) throw NullPointerException()
	var cause: Throwable? = null
	try {
		while (true) {
			val result = channel.receiveCatching()
			if (result.isClosed) {
				// A close with a cause rethrows that cause. A normal close just ends the loop.
				result.exceptionOrNull()?.let { throw it }
				break
			}
			emit(result.getOrThrow())
		}
	} catch (e: Throwable) {
		// The failure is kept so that cancelAfterConsuming receives it. Null means normal
		// completion.
		cause = e
		throw cause
	} finally {
		if (consume) channel.cancelAfterConsuming(cause)
	}
}

/** Cancels the channel once its consumer is done, with the consumer's failure as the cause. */
private fun ReceiveChannel<*>.cancelAfterConsuming(cause: Throwable?) {
	cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
}
