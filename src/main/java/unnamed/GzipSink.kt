package unnamed

import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * A sink that uses GZIP to compress written data to another sink.
 *
 * This class compresses data into a single gzip stream (one header, one trailer) across all bytes
 * written to this sink.
 */
public class GzipSink(sink: Sink) : Sink {

    /**
     * Header and trailer bytes go straight into this buffer and bypass the deflater.
     */
    private val bufferedSink = RealBufferedSink(sink)

    /** The deflater used to compress the body. */
    private val deflater = Deflater(
        /* level = */ Deflater.DEFAULT_COMPRESSION,
        /* nowrap = */ true,
    )

    /** Writes deflated bytes to [bufferedSink]. */
    private val deflaterSink = DeflaterSink(bufferedSink, deflater)

    /**
     * Set by close, so any later close call does nothing.
     */
    private var closed = false

    /**
     * Covers only the uncompressed bytes and becomes the first four bytes of the trailer.
     */
    private val crc = CRC32()

    /**
     * The 10-byte header is buffered at construction, ahead of any compressed data.
     */
    init {
        bufferedSink.buffer.run {
            // Written big-endian, so 0x1f comes before 0x8b.
            writeShort(0x1f8b) // Gzip magic number.
            writeByte(0x8) // Deflate compression.
            writeByte(0x0) // No flags.
            writeInt(0x0) // No modification time.
            writeByte(0x0) // No extra flags.
            writeByte(0x0) // OS field.
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        // Zero-length writes return before touching the CRC or the deflater.
        if (byteCount == 0L) return
        // The CRC must be computed before deflaterSink consumes these bytes from source.
        updateCrc(buffer = source, byteCount = byteCount)
        deflaterSink.write(source, byteCount)
    }

    /** Update the CRC with the data in [buffer]. */
    private fun updateCrc(buffer: Buffer, byteCount: Long) {
        // Walks the segments without consuming them, so source must hold at least byteCount bytes.
        var head = buffer.head!!
        var remaining = byteCount
        while (remaining > 0L) {
            // For example, with 10 bytes left and a segment holding 4 readable bytes, this takes 4
            // and moves to the next segment.
            val size = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            crc.update(head.data, head.pos, size)
            remaining -= size.toLong()
            head = head.next!!
        }
    }

    override fun flush() = deflaterSink.flush()

    override fun timeout(): Timeout = bufferedSink.timeout()

    override fun close() {
        if (closed) return

        // The first failure is thrown after all resources are released; later ones are dropped.
        var thrown: Throwable? = null

        try {
            // Finish the deflate stream and write the gzip trailer.
            deflaterSink.deflater.finish()
            deflaterSink.deflate(false)

            writeFooter()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even when a step failed, so calling close again after an exception does nothing.
        closed = true
        thrown?.let { throw it }
    }

    private fun writeFooter() {
        // Both fields are little-endian, and toInt keeps the length modulo 2^32.
        bufferedSink.writeIntLe(crc.value.toInt()) // CRC of original data.
        bufferedSink.writeIntLe(deflater.bytesRead.toInt()) // Length of original data.
    }
}
