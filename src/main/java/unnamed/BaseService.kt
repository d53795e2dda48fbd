package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Base of the app's long-lived services: each runs its background work in its own scope, which
 * lives as long as the service; one failed job does not cancel the others.
 */
abstract class BaseService {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
