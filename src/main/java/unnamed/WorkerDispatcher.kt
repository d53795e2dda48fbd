/*
 * An event loop that reports its thread and, unless overridden, hands each delayed task and its
 * time to DefaultExecutor.schedule.
 */
package unnamed

abstract class WorkerDispatcher : EventLoop() {
    abstract fun getThread(): Thread

    open fun reschedule(time: Long, continuation: EventLoopImplBase.DelayedTask) { DefaultExecutor.schedule(time, continuation) }
}
