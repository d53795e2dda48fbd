/*
 * Runs a suspending block on a receiver as a two-step state machine. The first resume starts the
 * block, the second returns its result, and any later resume is an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class CreateCoroutineContinuation<in T>(
    completion: Continuation<T>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown before the block runs.
                result.getOrThrow()
                block.invoke(receiver, this)
            }

            1 -> {
                label = 2
                result.getOrThrow()
            }

            else -> error("This coroutine had already completed")
        }
}
