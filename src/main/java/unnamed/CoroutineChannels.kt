package unnamed

/**
 * Builders that run a block against a byte stream inside a launched task.
 */
object CoroutineChannels {

    /**
     * Launches [block] with a channel scope and closes [handle] when the task completes.
     */
    fun <S : TaskScope> launchChannel(
        scope: TaskScope,
        context: TaskContext,
        handle: ByteStream,
        start: Boolean,
        block: suspend S.() -> Unit
    ): ChannelTask {
        // Read from the outer scope before launching, so the check below uses the caller's
        // dispatcher.
        val dispatcher = scope.taskContext[TaskDispatcher.Key]
        val launched = scope.launchTask(context) {
            if (start) {
                // With start set, the stream is tied to the launched task itself.
                handle.attachTask(taskContext[Task.Key]!!)
            }
            val l = ChannelTaskScope(this, handle)
            try {
                @Suppress("UNCHECKED_CAST")
                block(l as S)
            } catch (t: Throwable) {
                // With a real dispatcher the error propagates through the task; otherwise it only
                // cancels handle.
                if (dispatcher != TaskDispatchers.passThrough && dispatcher != null) {
                    throw t
                }
                handle.cancel(t)
            }
        }
        // Closing on completion covers normal end, failure and cancellation alike.
        launched.onCompletion { cause -> handle.close(cause) }
        return ChannelTask(launched, handle)
    }

    /**
     * Launches [block] on a new byte stream with the task attached to it.
     */
    fun produceChannel(
        scope: TaskScope,
        coroutineContext: TaskContext,
        channelFlag: Boolean,
        block: suspend WriterTaskScope.() -> Unit
    ): WriterTask {
        // Passing true always attaches the new stream to its producing task.
        return launchChannel(
            scope,
            coroutineContext,
            ByteStreams.create(channelFlag),
            true,
            block
        )
    }
}
