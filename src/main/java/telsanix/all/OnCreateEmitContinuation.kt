/*
 * Holds the suspended state of a DeepLinkCallback.collectDeepLink call: when resumed, it stores
 * the outcome and flags the label, then calls collectDeepLink again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package telsanix.all

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "telsanix.all.TelsaNixAppActivity\$onCreate\$2\$1\$1",
    f = "TelsaNixAppActivity.kt",
    l = [127],
    m = "emit"
)
@Suppress("UNCHECKED_CAST")
class OnCreateEmitContinuation(
    @JvmField val collector: DeepLinkCallback,
    continuation: Continuation<in OnCreateEmitContinuation>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * ORing with Int.MIN_VALUE keeps the low bits of label, so any value stored there survives the
     * flag.
     */
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // Sets the sign bit so the collector knows it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return this.collector.collectDeepLink(this)
    }
}
