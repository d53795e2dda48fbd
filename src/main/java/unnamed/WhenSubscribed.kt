package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/** Suspends until [flow] has a collector, then runs [block]. */
suspend fun whenSubscribed(flow: MutableSharedFlow<*>, block: suspend () -> Unit) {
    flow.subscriptionCount.first { it > 0 }
    block()
}
