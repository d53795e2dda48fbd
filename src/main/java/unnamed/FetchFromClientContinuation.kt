@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [EntrancesServiceImpl.fetchFromClient].
 *
 * @param service the service whose fetch is resumed
 * @param completion that gets completed once continuation completes
 */
class FetchFromClientContinuation(
    private val service: EntrancesServiceImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var signFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept so fetchFromClient can read the outcome of the suspended step.
        this.result = result
        // Marks the call as a resumption of the suspended function.
        signFlags = signFlags or Int.MIN_VALUE
        // Re-enters fetchFromClient with this continuation; the flag set above separates a
        // resumption from a new call.
        return service.fetchFromClient(this)
    }
}
