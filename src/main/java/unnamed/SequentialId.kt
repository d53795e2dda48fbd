/*
 * Each instance takes its id from a shared atomic counter, which increments before it is read, so
 * the first id is "-2147483647".
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class SequentialId : Identifiable {
    val uniqueId: String = nextId.incrementAndGet().toString()
    override val id: String
        get() = uniqueId

    companion object {
        @JvmField
        var nextId = AtomicInteger(Int.MIN_VALUE)
    }
}
