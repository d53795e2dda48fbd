/*
 * Holds the state of a suspended call to dv4.a: invokeSuspend stores the incoming Result, sets the
 * sign bit of label, and hands itself back to dv4.a.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
class ConsumeUntilUpContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {

    @JvmField
    var receiver: ek? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return dv4.a(null, this)
    }
}
