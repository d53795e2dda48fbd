/*
 * Channel send element that, when resuming the sender fails, passes the element to
 * onUndeliveredElement and hands any exception that callback throws to handleCoroutineException
 * with the sender's context.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.handleCoroutineException

/**
 * Send element that carries an onUndeliveredElement callback.
 */
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ChannelSendElement<E>(element, continuation) {
    override fun tryResumeSend(): Boolean {
        // Only when the base resume fails is the element treated as undelivered.
        if (super.tryResumeSend()) {
            return true
        }
        onUndeliveredSend()
        return false
    }

    override fun onUndeliveredSend() {
        val context = continuation.context
        val ex = callUndeliveredElementCatchingException(onUndeliveredElement, element, null)
        if (ex != null) { // undelivered element handler crashed with exception
            handleCoroutineException(context, ex)
        }
    }
}
