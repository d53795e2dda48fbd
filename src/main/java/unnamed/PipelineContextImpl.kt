/*
 * Runs a list of suspend steps over one subject in order, passing each step this context and the
 * current subject. A step may call send to replace the subject and continue, or receive to run the
 * remaining steps. The last subject is returned. index points at the next step, and -1 marks a
 * finished run, so later calls just return the subject.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class PipelineContextImpl<TSubject : Any, TContext : Any> public constructor(
    context: TContext,
    private val continuations: List<suspend ContextualSubjectProcessor<TSubject, TContext>.(TSubject) -> Unit>,
    subject: TSubject,
    override val coroutineContext: CoroutineContext
) : ContextualSubjectProcessor<TSubject, TContext>(context) {

    /**
     * Points at the next step to run; it becomes -1 once every step has run.
     */
    private var index: Int = 0

    override var currentSubject: TSubject = subject
        private set

    public override suspend fun process(subject: TSubject): TSubject {
        // Resetting index lets the same context run its steps again from the first one.
        index = 0
        this.currentSubject = subject

        return receive()
    }

    public override suspend fun receive(): TSubject {
        return when {
            // The run is already finished, so the subject is returned without running any step.
            index < 0 -> currentSubject
            index >= continuations.size -> {
                index = -1
                currentSubject
            }
            else -> proceedLoop()
        }
    }

    public override suspend fun send(subject: TSubject): TSubject {
        currentSubject = subject
        return receive()
    }

    private suspend fun proceedLoop(): TSubject {
        // index is advanced before each step runs, so a step that calls receive or send re-enters
        // at the following step. When that nested run ends, index is -1 and this loop returns
        // instead of repeating steps. Example with steps A and B: A calls receive, B runs, index
        // becomes -1, and both loops return.
        do {
            if (index == -1) {
                return currentSubject
            }
            if (index >= continuations.size) {
                index = -1
                return currentSubject
            }

            val continuation = continuations[index++]
            continuation(this, currentSubject)
        } while (true)
    }


}
