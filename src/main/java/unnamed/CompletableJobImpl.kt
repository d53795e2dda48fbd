/*
 * Builds a job that finishes only through complete or completeExceptionally. Construction first
 * links it to the given parent. It then records whether any ancestor handles exceptions.
 */
package unnamed

public open class CompletableJobImpl public constructor(parent: Job?) : JobSupport(true), CompletableJob {
    final override val handlesException: Boolean

    init {
        initParentJob(parent)
        // true if any job up the parent chain handles exceptions
        var handles = false
        // The walk climbs through parent handles and stops at a null parent or at a handle that is
        // not a ChildHandleNode; either way handlesException stays false.
        var job = (parentHandle as? ChildHandleNode)?.job
        while (job != null) {
            if (job.handlesException) {
                handles = true
                break
            }
            job = (job.parentHandle as? ChildHandleNode)?.job
        }
        handlesException = handles
    }

    final override fun complete(): Boolean = makeCompleting(Unit)

    final override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))

    final override val onCancelComplete: Boolean get() = true
}
