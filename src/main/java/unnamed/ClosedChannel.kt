/*
 * Marks a channel as closed and acts as both a send node and a receive target, so pending
 * operations see the close. Its poll and offer results are the object itself, its resume calls
 * return a shared token, and its callbacks do nothing.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

internal class ClosedChannel<in E>(
    @JvmField
    val cause: Throwable?
) : SendNode(), ReceiveTarget<E> {
    override val pollResult: Any get() = this

    override fun onReceiveResumed(element: E) {}

    override fun completeSend() {}

    /**
     * With no cause, each read builds a new ClosedReceiveChannelException.
     */
    val receiveException: Throwable
        get() = cause ?: ClosedReceiveChannelException()

    val sendException: Throwable
        get() = cause ?: ClosedSendChannelException()

    override val offerResult: Any
        get() = this

    override fun onSendClosed(h: ClosedChannel<*>) {

    }

    override fun tryResumeSend(desc: LinkedNode.Preparation?): ChannelToken {
        desc?.finish()
        return Helpers.INSTANCE
    }

    override fun tryResumeReceive(value: Any?): ChannelToken {
        return Helpers.INSTANCE
    }

    override fun toString(): String =
        "Closed@${DebugStrings.hexAddress(this)}[$cause]"
}
