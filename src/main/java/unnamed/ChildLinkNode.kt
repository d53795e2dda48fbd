/*
 * Links a child to the job that owns this node: cancelling the owner cancels the child, and the
 * child reports its own cancellation back to the owner.
 */
package unnamed

class ChildLinkNode(val cancellable: ChildCancellable) : CancellingNode(), ChildLink {
    override fun onCancellation(cause: Throwable?) {
        cancellable.cancelWithParent(ownerJob())
    }

    override fun invoke(cause: Any?): Any {
        onCancellation(cause as Throwable?)
        return Unit
    }

    override fun tryCancel(cause: Throwable?): Boolean {
        return ownerJob().onChildCancelled(cause)
    }

    override val parent: CoroutineJob
        get() = ownerJob()
}
