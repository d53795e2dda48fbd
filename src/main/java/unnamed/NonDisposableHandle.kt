package unnamed

/**
 * A no-op handle: dispose does nothing, there is no parent, and child cancellation is never
 * accepted.
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {

    }

    override val parent: Job?
        get() = null

    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }

    override fun toString(): String = "NonDisposableHandle"
}
