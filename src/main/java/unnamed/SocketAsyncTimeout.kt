/*
 * Ties an Okio timeout to a socket. When the deadline passes, the socket is closed, which makes
 * blocked reads or writes fail, and that failure is reported as a SocketTimeoutException.
 */
package unnamed

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes the socket when the timeout fires.
 */
internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        // Chaining keeps the underlying I/O error visible when one triggered the timeout.
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only assertion errors accepted by isGetsockNameError are logged and swallowed. Any
            // other AssertionError propagates out of timedOut.
            if (e.isGetsockNameError) {
                OkioLoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
