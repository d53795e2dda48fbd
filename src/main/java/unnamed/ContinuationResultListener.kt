/*
 * Bridges a result callback to a coroutine by resuming the continuation with the payload, null
 * included.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationResultListener(private val continuation: Continuation<ResultPayload?>) : ResultCallback {
    override fun onResult(yc: ResultPayload?) {
        continuation.resume(yc)
    }
}
