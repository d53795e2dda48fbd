/*
 * Joins MessageChannel with ReceiveChannel; the default buffer size comes from a system property,
 * else 64, clamped to 1..Int.MAX_VALUE-1.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

interface BufferedChannel2<E> : MessageChannel<E>, ReceiveChannel<E> {
    companion object ChannelDefaults {
        val DEFAULT_BUFFER_SIZE: Int =
            (System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64).coerceIn(1, Int.MAX_VALUE - 1)
    }
}
