/*
 * Declares a closeable byte source that reads up to byteCount bytes into an okio Buffer and
 * exposes its Timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import okio.Buffer
import okio.Timeout

public interface Source : Closeable {
    public fun read(sink: Buffer, byteCount: Long): Long

    @Throws(IOException::class)
    public override fun close()

    public fun timeout(): Timeout
}
