/*
 * A queued sender that holds its element and the continuation of the suspended send. tryResumeSend
 * returns null when the continuation can't be claimed. completeResumeSend finishes the resume, and
 * resumeSendClosed fails it with the closed channel's send exception.
 */
package unnamed

/**
 * Represents sending waiter in the queue.
 */
internal open class ChannelSendElement<E>(
    override val element: E,
    @JvmField val continuation: CancellableContinuation<Unit>
) : Send() {

    override fun tryResumeSend(otherOp: PrepareOp?): Symbol? {
        continuation.tryResumeValue(Unit, otherOp?.cause) ?: return null
        otherOp?.finishPrepare()
        return ResumingToken
    }

    override fun toString(): String = "${javaClass.simpleName}@${hashCodeHex()}($element)"

    override fun completeResumeSend() {
        continuation.completeResume()
    }

    override fun resumeSendClosed(closed: Closed<*>) = continuation.resumeWith(Result.failure(closed.sendException))
}
