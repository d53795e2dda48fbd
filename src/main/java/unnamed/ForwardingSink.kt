package unnamed

/**
 * Subclasses may override close and flush; g and toString stay fixed.
 */
abstract class ForwardingSink(val delegate: wh4) : wh4 {

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    final override fun g(): m25 = delegate.g()

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
