/*
 * Emits a value and then aborts the flow by throwing the internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

public suspend fun <T> FlowCollector<T>.emitAndAbort(value: T): Nothing {
    emit(value)
    throw AbortFlowException(this)
}
