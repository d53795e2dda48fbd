/*
 * Combines a coroutine scope with a send channel, for producers that both launch work and send
 * elements.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

interface SendingScope<E> : CoroutineScope, SendChannel<E> {
}
