package unnamed

import java.io.Closeable
import okio.Buffer
import okio.Timeout
import java.io.Flushable

/**
 * A destination that bytes are written to.
 */
interface ByteSink : Closeable, Flushable {
    /**
     * byteCount is a Long, so a single call may exceed Int.MAX_VALUE bytes.
     */
    fun write(source: Buffer, byteCount: Long)

    override fun flush()

    fun timeout(): Timeout

    override fun close()
}
