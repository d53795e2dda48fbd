/*
 * Keeps the shared result cache in step with a final result. A successful result is stored under
 * valueHolder, and any other result removes that entry. Both happen under the cache's lock, so
 * concurrent handlers cannot interleave their updates.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FinalResultHandler(
    private val resultCache: ResultCache,
    private val valueHolder: ValueHolder2
) : Lambda<Unit>(1), Function1<ValueHolder, Unit> {

    override fun invoke(finalResult: ValueHolder): Unit {
        synchronized(resultCache.lock) {
            if (finalResult.isSuccess()) {
                resultCache.entries.put(valueHolder, finalResult)
                return@synchronized
            }
            resultCache.entries.remove(valueHolder)
        }
    }
}
