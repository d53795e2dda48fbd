package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Exposes the channel and forwards every CoroutineScope member to delegate.
 */
class ChannelDelegate(private val delegate: CoroutineScope, override val channel: ByteChannelImpl) : ChannelProvider, CoroutineScope by delegate
