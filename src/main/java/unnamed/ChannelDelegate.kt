/*
 * Exposes one byte channel as both a reader and writer scope, forwarding the coroutine context to
 * the wrapped scope.
 */
package unnamed

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ReaderScope
import io.ktor.utils.io.WriterScope
import kotlinx.coroutines.CoroutineScope

class ChannelDelegate(private val delegate: CoroutineScope, override val channel: ByteChannel) : ReaderScope, WriterScope, CoroutineScope by delegate
