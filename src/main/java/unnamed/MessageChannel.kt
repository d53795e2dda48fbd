/*
 * Sending side of a channel: a non-suspending trySend, a suspending send, and close with an
 * optional cause.
 */
package unnamed

import kotlinx.coroutines.channels.ChannelResult

interface MessageChannel<E> {

    fun trySend(element: E): ChannelResult<Unit>

    fun isClosedForSend(): Boolean

    suspend fun send(element: E)

    fun close(cause: Throwable? = null): Boolean
}
