/*
 * Implements a conflated channel on kotlinx.coroutines' AbstractChannel: a send resumes a waiting
 * receiver or overwrites a single stored slot, and a poll takes the slot and empties it. One
 * ReentrantLock guards the slot, receiver resumption finishes after the lock is released, and
 * replaced or cancelled values go to the optional undelivered-element handler.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.EMPTY
import kotlinx.coroutines.channels.OFFER_SUCCESS
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.Receive
import kotlinx.coroutines.channels.ReceiveOrClosed
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.selects.ALREADY_SELECTED
import kotlinx.coroutines.selects.SelectInstance

// Channel that keeps only the latest value, guarded by a lock
internal class LockedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Also held while queueing receivers, so offerInternal's choice between a waiting receiver and
     * the slot is atomic.
     */
    val lock = ReentrantLock()
    /**
     * Holds the single buffered element, or the EMPTY marker when nothing is stored.
     */
    var currentValue: Any? = EMPTY

    override val bufferDebugString: String
        get() {
            this.lock.lock()
            try {
                return "(value=$currentValue)"
            } finally {
                this.lock.unlock()
            }
        }

    /**
     * Returns the closed token, OFFER_SUCCESS after storing, or the resumed receiver's
     * offerResult.
     */
    override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        this.lock.lock()
        try {
            val closed = closedForSend
            if (closed != null) {
                return closed
            }
            // With no stored value, hand the element to a waiting receiver first
            if (currentValue === EMPTY) {
                while (true) {
                    val candidate = takeFirstReceiveOrPeekClosed() ?: break
                    if (candidate is Closed<*>) {
                        return candidate
                    }
                    // A null from tryResumeReceive means this receiver could not take the element,
                    // so the next one is tried.
                    if (candidate.tryResumeReceive(element, null) != null) {
                        receive = candidate
                        break
                    }
                }
            }
            // Example: sending A then B with no receiver leaves B stored and passes A to
            // onUndeliveredElement.
            if (receive == null) {
                var undeliveredException: UndeliveredElementException? = null
                val oldValue = currentValue
                if (oldValue !== EMPTY) {
                    val onUndeliveredElement = this.onUndeliveredElement
                    if (onUndeliveredElement != null) {
                        @Suppress("UNCHECKED_CAST")
                        undeliveredException = onUndeliveredElement.callUndeliveredElementCatchingException(oldValue as E)
                    }
                }
                // Stored before rethrowing, so the new element is kept even if the handler failed
                // on the old one.
                currentValue = element
                undeliveredException?.let {
                    throw it
                }
                return OFFER_SUCCESS
            }
        } finally {
            this.lock.unlock()
        }
        // Runs outside the lock; receive is non-null here because every other path returned or
        // threw inside the try.
        receive!!.completeResumeReceive(element)
        return receive.offerResult
    }

    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean {
        this.lock.lock()
        try {
            return super.enqueueReceiveInternal(receive)
        } finally {
            this.lock.unlock()
        }
    }

    override val isBufferEmpty: Boolean
        get() {
            this.lock.lock()
            try {
                return currentValue === EMPTY
            } finally {
                this.lock.unlock()
            }
        }

    /**
     * Clears the slot and hands its value to the handler, then lets the base class cancel queued
     * parties before any handler exception is rethrown.
     */
    override fun onCancelIdempotent(wasClosed: Boolean) {
        var undeliveredException: UndeliveredElementException? = null
        this.lock.lock()
        try {
            val oldValue = currentValue
            if (oldValue !== EMPTY) {
                val onUndeliveredElement = this.onUndeliveredElement
                if (onUndeliveredElement != null) {
                    @Suppress("UNCHECKED_CAST")
                    undeliveredException = onUndeliveredElement.callUndeliveredElementCatchingException(oldValue as E)
                }
            }
            currentValue = EMPTY
        } finally {
            this.lock.unlock()
        }
        super.onCancelIdempotent(wasClosed)
        undeliveredException?.let {
            throw it
        }
    }

    /**
     * When empty, returns the closed token if closed for send, otherwise POLL_FAILED, leaving the
     * slot untouched.
     */
    override fun pollInternal(): Any? {
        val result: Any?
        this.lock.lock()
        try {
            result = currentValue
            if (result === EMPTY) {
                return closedForSend ?: POLL_FAILED
            }
            currentValue = EMPTY
        } finally {
            this.lock.unlock()
        }
        return result
    }

    override fun pollSelectInternal(select: SelectInstance<*>): Any? {
        val result: Any?
        this.lock.lock()
        try {
            if (currentValue === EMPTY) {
                return closedForSend ?: POLL_FAILED
            }
            // The select must be won before taking the value; losing it returns ALREADY_SELECTED
            // and leaves the slot intact.
            if (!select.trySelect()) {
                return ALREADY_SELECTED
            }
            result = currentValue
            currentValue = EMPTY
        } finally {
            this.lock.unlock()
        }
        return result
    }

    override val isBufferAlwaysEmpty: Boolean
        get() = false

    override val isBufferAlwaysFull: Boolean
        get() = false

    /**
     * Never reported full, since offerInternal replaces the stored element rather than refusing
     * it.
     */
    override val isBufferFull: Boolean
        get() = false
}
