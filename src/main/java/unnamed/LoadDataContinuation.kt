/*
 * Holds the suspended state of AddressHistoryServiceImpl.loadData. On each resume it stores the
 * result and calls loadData again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspended state of the `loadData` call of [AddressHistoryServiceImpl]. */
internal class LoadDataContinuation(
    @JvmField val receiver: AddressHistoryServiceImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so label 1 becomes Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return AddressHistoryServiceImpl.loadData(this.receiver, this)
    }
}
