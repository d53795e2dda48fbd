/*
 * Adapts a byte read channel to a blocking InputStream by passing each read to a ReadLoop. The
 * read and close calls are synchronized on the stream, so they never run concurrently.
 */
package unnamed

import java.io.InputStream
import java.util.concurrent.CancellationException

class ChannelInputStream(parent: ExecutionContext, internal val channel: ByteReadChannel) :
    InputStream() {

    init {
        // Construction fails fast when the parking strategy forbids blocking, because this
        // stream's reads are blocking.
        check(parking !== ProhibitedParking) {
            "Using blocking primitives on this dispatcher is not allowed. Consider using async channel instead or use blocking primitives in withContext(Dispatchers.IO) instead."
        }
    }

    internal val byteChannel = SupervisorJobImpl(parent)
    private val loop = ReadLoop(parent, this)

    private var singleByteBuffer: ByteArray? = null

    override fun close(): Unit = synchronized(this) {
        super.close()
        channel.cancel()
        if (!byteChannel.isCompleted) {
            byteChannel.cancel(null)
        }
        loop.disposable?.dispose()
        // Fails the loop's end continuation with a CancellationException after the channel and job
        // have been cancelled.
        loop.endContinuation.resumeWith(Result.failure(CancellationException("Stream closed")))
    }

    override fun read(): Int = synchronized(this) {
        // The one-byte buffer is created on first use and then reused by every later single-byte
        // read.
        val buffer = singleByteBuffer ?: ByteArray(1).also { singleByteBuffer = it }
        val rc = loop.read(buffer, 0, 1)
        when (rc) {
            -1 -> rc
            // Masks to 0..255 as InputStream requires; a byte 0xFF would otherwise read as -1 and
            // look like end of stream.
            1 -> buffer[0].toInt() and 0xff
            else -> error("rc should be 1 or -1 but got $rc")
        }
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int = synchronized(this) {
        loop.read(b!!, off, len)
    }

    override fun available(): Int = channel.availableForRead
}
