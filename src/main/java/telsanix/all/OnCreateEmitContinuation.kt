package telsanix.all

import unnamed.jn0
import unnamed.lf0
import unnamed.nf0

@jn0(
    c = "telsanix.all.TelsaNixAppActivity\$onCreate\$2\$1\$1",
    f = "TelsaNixAppActivity.kt",
    l = [127],
    m = "emit"
)
@Suppress("UNCHECKED_CAST")
class OnCreateEmitContinuation(
    @JvmField val collector: DeepLinkCallback,
    continuation: lf0<in OnCreateEmitContinuation>?
) : nf0(continuation as lf0<Any?>?) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Resume entry point: stores the delivered value in result, then re-enters collectDeepLink
     * with this same object so it picks up from label.
     */
    override fun l(obj: Any?): Any? {
        this.result = obj
        // Sets the sign bit so the collector knows it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return this.collector.collectDeepLink(this)
    }
}
