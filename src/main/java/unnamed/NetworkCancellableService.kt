/*
 * Base service that reacts to connectivity changes. Its init collects
 * NetworkMonitor.connectivityFlow in the inherited scope and forwards each value to
 * onNetworkStateChanged. isNetworkAvailable reads the flow's current value synchronously.
 */
package unnamed

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class NetworkCancellableService : BaseService() {
    init {
        scope.launch {
            NetworkMonitor.connectivityFlow.collect {
                onNetworkStateChanged(it)
            }
        }
    }

    fun isNetworkAvailable() = NetworkMonitor.connectivityFlow.value

    abstract suspend fun onNetworkStateChanged(enabled: Boolean)

    /** Stops the service's background work for good. */
    open fun cancel() {
        scope.cancel()
    }
}
