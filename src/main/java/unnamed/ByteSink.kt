package unnamed

import java.io.Closeable
import java.io.Flushable

/**
 * A destination that bytes are written to.
 */
interface ByteSink : Closeable, Flushable {
    /**
     * byteCount is a Long, so a single call may exceed Int.MAX_VALUE bytes.
     */
    fun write(source: hu, byteCount: Long)

    override fun flush()

    fun timeout(): m25

    override fun close()
}
