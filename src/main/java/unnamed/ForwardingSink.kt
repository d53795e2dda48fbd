package unnamed

import okio.Sink
import okio.Timeout

/**
 * Subclasses may override close and flush; timeout and toString stay fixed.
 */
abstract class ForwardingSink(val delegate: Sink) : Sink {

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    final override fun timeout(): Timeout = delegate.timeout()

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
