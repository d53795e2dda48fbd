/*
 * Sealed base for coroutine dispatchers that also implement Delay, which needs the internal-API
 * opt-in.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
public sealed class DelayedDispatcher : CoroutineDispatcher, Delay {
    constructor()
}
