/*
 * Scheduler task that runs a wrapped Runnable and then calls afterTask on its handle, even when
 * the Runnable throws. toString shows the block's class, hex address, time and handle.
 */
package unnamed

private class ScheduledRunnableTask(
    private val block: Runnable,
    time: Long,
    scheduler: TaskContext
) : SchedulerTask(time, scheduler) {

    override fun run() {
        try {
            block.run()
        } finally {
            handle.afterTask()
        }
    }

    override fun toString(): String {
        return buildString {
            append("Task[")
            append(DebugStrings.classSimpleName(block))
            append('@')
            append(DebugStrings.hexAddress(block))
            append(", ")
            append(time)
            append(", ")
            append(handle)
            append(']')
        }
    }
}
