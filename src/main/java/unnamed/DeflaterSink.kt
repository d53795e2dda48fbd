/*
 * Compresses bytes written through d0 with a Deflater and appends the output to sink's buffer.
 * Each source head segment goes to the deflater in turn, followed by deflate(false). flush forces
 * pending output with SYNC_FLUSH before flushing sink. close finishes the stream, ends the
 * deflater and closes sink.
 */
package unnamed

import java.util.zip.Deflater
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

class DeflaterSink(val sink: nu, val deflater: Deflater) : wh4 {
    var closed = false

    constructor(sink: wh4, deflater: Deflater) : this(zg.b(sink), deflater)

    @IgnoreJRERequirement
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.d()
        while (true) {
            // Compressed bytes are written from c up to the segment's 8192-byte limit.
            val writableSegment = buffer.A(1)
            val segmentSize = if (syncFlush) {
                deflater.deflate(
                    writableSegment.a, writableSegment.c, 8192 - writableSegment.c,
                    Deflater.SYNC_FLUSH
                )
            } else {
                deflater.deflate(
                    writableSegment.a, writableSegment.c, 8192 - writableSegment.c
                )
            }
            if (segmentSize > 0) {
                writableSegment.c += segmentSize
                buffer.b += segmentSize.toLong()
                sink.V()
            } else if (deflater.needsInput()) {
                if (writableSegment.b == writableSegment.c) {
                    buffer.a = writableSegment.a()
                    qa4.b(writableSegment)
                }
                return
            }
        }
    }

    override fun flush() {
        deflate(true)
        sink.flush()
    }

    override fun g(): m25 {
        return sink.g()
    }

    override fun d0(source: hu, byteCount: Long) {
        al2.c(source.b, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            val head = source.a!!
            // Example: with remaining at 10000 and 3000 unread bytes in head (c minus b), 3000
            // bytes are fed and 7000 remain for the next segment.
            val deflaterSink = minOf(remaining, (head.c - head.b).toLong()).toInt()
            deflater.setInput(head.a, head.b, deflaterSink)
            deflate(false)
            val limit = source.b
            source.b = limit - deflaterSink.toLong()
            val squareSumCopy = remaining - deflaterSink.toLong()
            head.b += deflaterSink
            if (head.b == head.c) {
                source.a = head.a()
                qa4.b(head)
            }
            remaining = squareSumCopy
        }
    }

    override fun close() {
        if (closed) return
        // Every step is attempted even after a failure. The first throwable is rethrown after
        // closed is set, so a second close returns at once.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (t: Throwable) {
            thrown = t
        }
        try {
            deflater.end()
        } catch (t: Throwable) {
            if (thrown == null) thrown = t
        }
        try {
            sink.close()
        } catch (t: Throwable) {
            if (thrown == null) thrown = t
        }
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
