/*
 * Calls store.h() and returns Boolean.TRUE every time, whatever h did.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResetAndConfirmAction(@JvmField val store: az4) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val store = store
        store.h()
        return java.lang.Boolean.TRUE
    }
}
